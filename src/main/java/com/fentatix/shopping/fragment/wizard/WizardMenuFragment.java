package com.fentatix.shopping.fragment.wizard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.activity.WizardDarkActivity;
import com.fentatix.shopping.adapter.WizardArrayAdapter;
import com.fentatix.shopping.interfac.IWizardCallbacks;
import com.fentatix.shopping.model.WizardMenuContent;

/**
 * Une simple {@link ListFragment} qui gere la selection
 * d'un Design de Wizard. Dont les differents Design sont fournis
 * par {@link com.fentatix.shopping.model.WizardMenuContent}
 */
public class WizardMenuFragment extends ListFragment {
    public static String TAG = "WizardMenuFragment";
    //Listener sur les clics
    private IWizardCallbacks mListener;

    public static WizardMenuFragment newInstance() {
        return new WizardMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //On procede a la creation de l'ArrayAdapter qui lie la list WizardMenuContent
        //a la vue
        setListAdapter(new WizardArrayAdapter<>(getActivity(), WizardMenuContent.ITEMS));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Definition de l'interface de la ListView Menu
        //Changement de la hauteur du diviseur entre le item
        ListView listView = getListView();
        // The divider height is given in pixels.
        listView.setDividerHeight(3);
        //Mise a jour de l'opacite en fonction du theme
        if (getActivity() instanceof WizardDarkActivity) {
            listView.setBackgroundColor(MainActivity.currentColor);
            listView.setAlpha(0.9f);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must implement IWizardCallbacks. Otherwise attaching fails with a
        // ClassCastException that names the context.
        try {
            //On cast l'activite parent pour appliquere le pattern listener
            mListener = (IWizardCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    .toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so a click arriving afterwards is ignored by the null check below.
        mListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        //Definition du comportement au clic -- gestion du pattern par l'interface
        if (null != mListener) {
            //On transmet le type de Wizard selectionner
            Integer
                    wizardId =
                    Integer.valueOf(WizardMenuContent.ITEMS.get(position).id);
            // Reports the chosen item's id as an Integer, together with its content.
            mListener.onItemSelected(wizardId, WizardMenuContent.ITEMS.get(position).content);
        }
    }
}
