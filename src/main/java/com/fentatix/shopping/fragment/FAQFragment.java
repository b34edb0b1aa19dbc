package com.fentatix.shopping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fentatix.shopping.R;

/**
 * Shows the FAQ page from the app assets in a WebView.
 */
public class FAQFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    public FAQFragment() {
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static FAQFragment newInstance() {
        return new FAQFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    /**
     * The WebView is found through the activity, which works only after onCreateView has returned
     * and the fragment's view is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView wb = (WebView)getActivity().findViewById(R.id.faq_webview);
        wb.loadUrl("file:///android_asset/samplefaq.html");
    }
}
