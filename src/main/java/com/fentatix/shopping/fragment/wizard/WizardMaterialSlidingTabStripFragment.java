package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.WizardLightActivity;
import com.fentatix.shopping.adapter.WizardCustomFragmentAdapter;
import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.WizardMenuContent;
import com.fentatix.shopping.view.custom.SlidingTabLayout;
import com.fentatix.shopping.view.custom.WizardMaterialSlidingTabStrip;
import com.fentatix.shopping.view.custom.WizardViewPager;

/**
 * Fragment contenant les ViewPager associe au MaterialSlidingWizardTabStrip et exemple de
 * navigation de type Wizard sans validation.
 */

public class WizardMaterialSlidingTabStripFragment extends BaseWizardFragment {
    //Tag debug
    public static String TAG = "WizardMaterialSlidingTabStripFragment";

    /**
     * The {@link ViewPager} that will display the object collection.
     */
    private WizardViewPager wizardViewPager;
    private WizardCustomFragmentAdapter wizardCustomFragmentAdapter;
    private BillingAddressModel billingAddressModel;
    /**
     * Listener qui permet de gerer la reactivite entre deux pages
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }

        // Runs each time the pager settles on a page. Each branch refreshes the page now shown
        // from state held by the other pages.
        public void onPageSelected(int position) {
            if (position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                //selection de la page compte
                WizardAccountFragment wizardAccountFragment = (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                // instantiateItem is used here to get the fragment already held for this position.
                // The null check skips the refresh when none comes back.
                if (wizardAccountFragment != null)
                    wizardAccountFragment.onPageSelected();
            } else if (position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                //selection de la page address
                WizardAddressFragment wizardAddressFragment = (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager, position);
                if (wizardAddressFragment != null) {
                    wizardAddressFragment.onPageSelected();
                    // Next is turned back on only when an address row is already checked. With no
                    // checked row, the button keeps whatever state it had.
                    if (wizardAddressFragment.getBillingAddressListView().getCheckedItemPosition() != ListView.INVALID_POSITION)
                        getBtnNext().setEnabled(true);
                }
            } else if (position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                //selection de la page confirmation
                final WizardAccountFragment wizardAccountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                WizardAddressFragment wizardAddressFragment = wizardCustomFragmentAdapter.getAddressFragment();
                //Permet de recuper les bonnes informations d'adresse
                int addressPosition;
                // INVALID_POSITION means no row is checked. The field then gets a placeholder so
                // the confirm and finish pages always have an address to show.
                if ((addressPosition = wizardAddressFragment.getBillingAddressListView().getCheckedItemPosition()) == ListView.INVALID_POSITION)
                    billingAddressModel.setAddress("Empty Address");
                else {
                    BillingAddressModel selectedAddress = (BillingAddressModel) wizardAddressFragment.getBillingAddressListView()
                            .getAdapter()
                            .getItem(addressPosition);
                    WizardMaterialSlidingTabStripFragment.this.billingAddressModel.setAddress(selectedAddress.getAddress());
                }

                //permet de gerer les champs vides
                String fname = wizardAccountFragment.geteFirstName().getText().toString();
                String lname = wizardAccountFragment.geteLastName().getText().toString();
                String email = wizardAccountFragment.geteEmail().getText().toString();
                // Empty inputs are replaced by "Empty" so the confirm page and the stored model
                // never hold a blank value.
                if (fname.isEmpty())
                    fname = "Empty";
                if (lname.isEmpty())
                    lname = "Empty";
                if (email.isEmpty())
                    email = "Empty";
                // The values are stored in the model because the finish page reads them from
                // there, not from the account fields.
                WizardMaterialSlidingTabStripFragment.this.billingAddressModel.setFirstName(fname);
                WizardMaterialSlidingTabStripFragment.this.billingAddressModel.setLastName(lname);
                WizardMaterialSlidingTabStripFragment.this.billingAddressModel.setEmail(email);

                //Permet de mettre a jour les informations sur la vue de confirmation
                final WizardConfirmFragment wizardConfirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();
                wizardConfirmFragment.getTxtFirstName().setText(fname);
                wizardConfirmFragment.getTxtLastName().setText(lname);
                wizardConfirmFragment.getTxtEmail().setText(email);
                // The address is parsed as HTML, so any markup it holds is rendered rather than
                // shown as text.
                wizardConfirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));

                //Permet de gerer l'acces au edit
                wizardConfirmFragment.getBtnEditAccount().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrent((Integer) v.getTag());
                    }
                });

                wizardConfirmFragment.getBtnEditAddress().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrent((Integer) v.getTag());
                    }
                });
            } else if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                //selection de la derniere page
                //recuperation des informations de la page de confirmation et mise a jour sur
                //le dernier fragment
                WizardFinishFragment wizardFinishFragment = wizardCustomFragmentAdapter.getFinishFragment();
                // This page shows what the model held when the confirm page was last selected.
                // Paging is disabled and next() moves one page at a time, so the confirm page is
                // always selected before this one.
                wizardFinishFragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                wizardFinishFragment.getTxtLastName().setText(billingAddressModel.getLastName());
                wizardFinishFragment.getTxtEmail().setText(billingAddressModel.getEmail());
                wizardFinishFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }
    };

    public static WizardMaterialSlidingTabStripFragment newInstance() {
        //permet de creer une nouvelle instance de la class
        return new WizardMaterialSlidingTabStripFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //On inflate la vue
        View rootView = inflater.inflate(R.layout.fragment_wizard_material_sliding_tab_strip, container, false);
        //On recupere la reference de la barre horizontale
        View line = rootView.findViewById(R.id.line);
        //creation d'un adapter personnalise qui est responsable de la creation interne des Fragment
        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        // Four pages. The bound of 4 in next() and prev() and the index 3 in the tab colorizer
        // depend on this count.
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);

        // On procede maintenant a l'initialisation du wizardViewPager
        wizardViewPager = (WizardViewPager) rootView.findViewById(R.id.pager);
        // Swiping is turned off, so the page changes only through next(), prev() and setCurrent().
        wizardViewPager.setPagingEnabled(false);
        // With 4 pages, a limit of 3 keeps every page alive. This lets the confirm branch read the
        // account and address fields at any time.
        wizardViewPager.setOffscreenPageLimit(3);
        wizardViewPager.addOnPageChangeListener(changeListener);
        //On attache l'adapter au ViewPager
        wizardViewPager.setAdapter(wizardCustomFragmentAdapter);

        //On procede a inflater le MaterialSlidingWizardTabStrip et faire quelques modifications
        //sur la tabStrip.
        WizardMaterialSlidingTabStrip materialSlidingWizardTabStrip = (WizardMaterialSlidingTabStrip) rootView.findViewById(R.id.material_tab_strip);
        // Tab clicks are disabled so the strip cannot be used to skip a page.
        materialSlidingWizardTabStrip.setTabOnClickDisabled(true);
        materialSlidingWizardTabStrip.setDistributeEvenly(true);
        materialSlidingWizardTabStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Only the last tab (index 3) takes the current app colour. Every other indicator
                // is white.
                if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT)
                    return MainActivity.currentColor;
                return getResources().getColor(R.color.white);
            }
        });
        //On definit l'adapter
        materialSlidingWizardTabStrip.setViewPager(wizardViewPager);

        //On procede maintenant a la mise en place du Footer (Bouton Next & Back)
        //Voir BaseWizardFragment
        setupFooter(rootView);

        //on attache un listener au bouton next/finish
        getBtnNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        //On attache un listener au bouton back
        getBtnPrev().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prev();
            }
        });

        //Methode qui permet de mettre a jour
        //l'attribut tabs de la classe  MaterialSlidingWizardTabStrip
        setTabsBackground(materialSlidingWizardTabStrip);

        //Mise a jour de l'opacite en fonction du theme
        if (getActivity() instanceof WizardLightActivity)
            //Methode qui permet de mettre a jour l'alpha
            setBackground(line, 0.8f);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new model is made each time the activity is created, so values entered before a
        // recreation are not kept.
        billingAddressModel = new BillingAddressModel();
    }

    /**
     * Permet de gerer l'avance dans le Wizard
     * <p/>
     * Regarde si l'item courant est plus grand en faisant +1 que le max define
     * avant. Puis on active boutons et champs.
     */
    private void next() {
        // Index of the target page. Example: from page 1 this gives 2. From the last page, 3, it
        // gives 4, which fails the check, so nothing happens.
        int current = wizardViewPager.getCurrentItem() + 1;
        if (current < 4) {
            wizardViewPager.setCurrentItem(current, true);
            // The confirm page relabels Next as finish. Reaching the address page hides the
            // keyboard left open by the account fields. The finish page disables Next.
            if (current == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT)
                getBtnNext().setText(R.string.finish);
            else if (current == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT)
                hideSoftKeyboard();
            else if (current == WizardMenuContent.WIZARD_FINISH_FRAGMENT)
                getBtnNext().setEnabled(false);
            // Any step forward leaves at least one page behind, so Back is enabled.
            getBtnPrev().setEnabled(true);
        }
    }

    /**
     * Permet de gerer le retour dans le Wizard
     * <p/>
     * Recule d'une page puis met a jour les boutons.
     */
    private void prev() {
        // Index of the page before the current one. Example: from page 2 this gives 1.
        int current = wizardViewPager.getCurrentItem() - 1;
        if (current < 4) {
            wizardViewPager.setCurrentItem(current, true);
            // Back is disabled on the first page. Next is re-enabled because the finish page had
            // disabled it.
            if (current == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                getBtnPrev().setEnabled(false);
                getBtnNext().setEnabled(true);
            } else if (current == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT)
                getBtnNext().setEnabled(true);
            // Pages 0 and 1 restore the "next" label that was set to finish on the confirm page.
            if (current < WizardMenuContent.WIZARD_CONFIRM_FRAGMENT)
                getBtnNext().setText(R.string.next);
        }
    }

    /**
     * Jump target for the confirm page's edit buttons. The label goes back to "next", and Back is
     * disabled when the target is the first page. Next keeps its enabled state.
     */
    private void setCurrent(Integer position) {
        wizardViewPager.setCurrentItem(position, true);
        getBtnNext().setText(R.string.next);
        getBtnPrev().setEnabled(position != WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
    }
}
