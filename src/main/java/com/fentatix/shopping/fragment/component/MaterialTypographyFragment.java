/*
 * Builds a typography sample sheet of eleven groups, each with a title, subtitle and body text
 * view, and each group shown in a different Roboto style from FontTypefaceUtils. All the work
 * happens in onCreateView. It inflates the layout, then looks up each view by id, gives it its
 * text and then its typeface, and returns the inflated view. The fragment keeps no instance state
 * between calls.
 */
package com.fentatix.shopping.fragment.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class MaterialTypographyFragment extends Fragment {

    /**
     * Nothing in this class reads this tag.
     */
    public static String TAG = "MaterialTypographyFragment";

    public static MaterialTypographyFragment newInstance(){
        return new MaterialTypographyFragment();
    }

    /**
     * This only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstance){super.onCreate(savedInstance);}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstance){

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the root's layout parameters resolve against it.
        View view = inflater.inflate(R.layout.fragment_font_view, container, false);

        // One local is reused for all thirty-three views, and each block rebinds it before use.
        // Every id must exist in fragment_font_view, or the following setText throws
        // NullPointerException.
        TextView text;

        text = (TextView) view.findViewById(R.id.txt_roboto_regular_header_title);
        text.setText("Typography Roboto Regular");
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        // The typeface getter is called again for each view, always with the activity as context.
        text.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_regular_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_regular_content);
        // The body comes from the string resource font_sample_text, so every group shows the same
        // paragraph, while titles and subtitles are literals in code.
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));


        text = (TextView) view.findViewById(R.id.txt_roboto_light_header_title);
        text.setText("Typography Roboto Light");
        // From here the same pattern repeats for each style: the title names the style, the
        // subtitle is fixed, the body uses the shared resource, and all three views get the same
        // getter.
        text.setTypeface(FontTypefaceUtils.getRobotoLight(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_light_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoLight(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_light_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoLight(getActivity()));



        text = (TextView) view.findViewById(R.id.txt_roboto_light_italic_header_title);
        text.setText("Typography Roboto Light Italic");
        // No style flag is passed to setTypeface, so the italic look depends entirely on the
        // typeface that getRobotoLightItalic returns.
        text.setTypeface(FontTypefaceUtils.getRobotoLightItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_light_italic_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoLightItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_light_italic_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoLightItalic(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_thin_header_title);
        text.setText("Typography Roboto Thin");
        // Within each block the text is set before the typeface. The order does not change the
        // result, since both only update the same view before it is displayed.
        text.setTypeface(FontTypefaceUtils.getRobotoThin(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_thin_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoThin(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_thin_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoThin(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_medium_header_title);
        text.setText("Typography Roboto Medium");
        text.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_medium_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_medium_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_medium_italic_header_title);
        text.setText("Typography Roboto Medium Italic");
        // View ids and getters must change together. Pairing one group's id with another group's
        // getter shows the wrong style under a correct title, and nothing fails to warn of it.
        text.setTypeface(FontTypefaceUtils.getRobotoMediumItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_medium_italic_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoMediumItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_medium_italic_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoMediumItalic(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_bold_header_title);
        text.setText("Typography Roboto Bold");
        // Bold gets its own getter rather than a Typeface.BOLD flag, like the other weights.
        text.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_bold_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_bold_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoBold(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_bold_italic_header_title);
        text.setText("Typography Roboto Bold Italic");
        text.setTypeface(FontTypefaceUtils.getRobotoBoldItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_bold_italic_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoBoldItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_bold_italic_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoBoldItalic(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_regular_header_title);
        text.setText("Typography Roboto Condensed Regular");
        // Each condensed weight has its own getter in FontTypefaceUtils and is applied exactly
        // like the regular weights above.
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_regular_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_regular_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_header_title);
        text.setText("Typography Roboto Condensed Light");
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));




        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_italic_header_title);
        text.setText("Typography Roboto Condensed Light Italic");
        // This is the last group. Once it is filled, all eleven groups are populated.
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLightItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_italic_header_subtitle);
        text.setText("Sample text with subtitle");
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLightItalic(getActivity()));

        text = (TextView) view.findViewById(R.id.txt_roboto_condensed_light_italic_content);
        text.setText(getResources().getString(R.string.font_sample_text));
        text.setTypeface(FontTypefaceUtils.getRobotoCondensedLightItalic(getActivity()));


        // The fragment manager attaches this view to container, since inflate was told not to
        // attach it.
        return view;
    }
}
