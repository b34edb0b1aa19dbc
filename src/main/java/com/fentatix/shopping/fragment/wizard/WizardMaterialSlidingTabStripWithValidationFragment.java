package com.fentatix.shopping.fragment.wizard;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * navigation de type Wizard avec validation.
 *
 *
 * Un Tab "autre designe" avec possibilite de validation entre les pages et
 * recuperations d'informations sur les pages preccedentes.
 */

public class WizardMaterialSlidingTabStripWithValidationFragment extends BaseWizardFragment {
    //Tag debug
    public static String TAG = "WizardMaterialSlidingTabStripWithValidationFragment";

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

        // Runs each time the pager settles on a page. Each branch refreshes the shown page from
        // state held by the other pages.
        public void onPageSelected(int position) {
            if(position == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
                //selection de la page compte
                WizardAccountFragment
                        wizardAccountFragment =
                        (WizardAccountFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager,
                                position);
                // instantiateItem is used to get the fragment held for this position. The null
                // check skips the refresh when none comes back.
                if(wizardAccountFragment != null)
                    wizardAccountFragment.onPageSelected();
            } else if(position == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
                //selection de la page address
                WizardAddressFragment
                        wizardAddressFragment =
                (WizardAddressFragment) wizardCustomFragmentAdapter.instantiateItem(wizardViewPager,
                        position);
                if (wizardAddressFragment != null)
                {
                    wizardAddressFragment.onPageSelected();
                    // Next is turned back on only when an address row is already checked.
                    // Otherwise its state is left as it was.
                    if (wizardAddressFragment.getBillingAddressListView().getCheckedItemPosition() != ListView.INVALID_POSITION)
                        getBtnNext().setEnabled(true);
                }
            } else if(position == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT) {
                //selection de la page confirmation
                final WizardAccountFragment wizardAccountFragment = wizardCustomFragmentAdapter.getAccountFragment();
                WizardAddressFragment wizardAddressFragment = wizardCustomFragmentAdapter.getAddressFragment();
                //Permet de recuper les bonnes informations d'adresse
                int addressPosition;
                // INVALID_POSITION means no row is checked. The field then gets a placeholder
                // address so later pages always have one to show.
                if ((addressPosition = wizardAddressFragment.getBillingAddressListView().getCheckedItemPosition()) == ListView.INVALID_POSITION)
                    billingAddressModel.setAddress("Empty Address");
                else {
                    BillingAddressModel selectedAddress = (BillingAddressModel)wizardAddressFragment.getBillingAddressListView()
                            .getAdapter()
                            .getItem(addressPosition);
                    WizardMaterialSlidingTabStripWithValidationFragment.this.billingAddressModel.setAddress(selectedAddress.getAddress());
                }

                //permet de gerer les champs vides
                String fname = wizardAccountFragment.geteFirstName().getText().toString();
                String lname = wizardAccountFragment.geteLastName().getText().toString();
                String email = wizardAccountFragment.geteEmail().getText().toString();
                // Empty inputs become "Empty" so neither the confirm page nor the model holds a
                // blank value.
                if (fname.isEmpty())
                    fname = "Empty";
                if (lname.isEmpty())
                    lname = "Empty";
                if (email.isEmpty())
                    email = "Empty";
                // Stored in the model because the finish page reads these values from it, not from
                // the account fields.
                WizardMaterialSlidingTabStripWithValidationFragment.this.billingAddressModel.setFirstName(fname);
                WizardMaterialSlidingTabStripWithValidationFragment.this.billingAddressModel.setLastName(lname);
                WizardMaterialSlidingTabStripWithValidationFragment.this.billingAddressModel.setEmail(email);

                //Permet de mettre a jour les informations sur la vue de confirmation
                final WizardConfirmFragment wizardConfirmFragment = wizardCustomFragmentAdapter.getConfirmFragment();
                wizardConfirmFragment.getTxtFirstName().setText(fname);
                wizardConfirmFragment.getTxtLastName().setText(lname);
                wizardConfirmFragment.getTxtEmail().setText(email);
                // The address is parsed as HTML, so any markup in it is rendered.
                wizardConfirmFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));

                //Permet de gerer l'acces aux fragment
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
            } else if(position == WizardMenuContent.WIZARD_FINISH_FRAGMENT) {
                //selection de la page finish
                //recuperation des informations de la page de confirmation et mise a jour sur
                //le dernier fragment
                WizardFinishFragment wizardFinishFragment = wizardCustomFragmentAdapter.getFinishFragment();
                // Shows what the model held when the confirm page was last selected. With swiping
                // and tab clicks off, the confirm page always comes first.
                wizardFinishFragment.getTxtFirstName().setText(billingAddressModel.getFirstName());
                wizardFinishFragment.getTxtLastName().setText(billingAddressModel.getLastName());
                wizardFinishFragment.getTxtEmail().setText(billingAddressModel.getEmail());
                wizardFinishFragment.getTxtAddress().setText(Html.fromHtml(billingAddressModel.getAddress()));
            }
        }
    };

    public static WizardMaterialSlidingTabStripWithValidationFragment newInstance() {
        //permet de creer une nouvelle instance de la class
        return new WizardMaterialSlidingTabStripWithValidationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //On inflate la vue
        View rootView = inflater.inflate(R.layout.fragment_wizard_material_sliding_tab_strip, container, false);
        //On recupere la reference de la barre horizontale
        View line = rootView.findViewById(R.id.line);
        //creation d'un adapter personnalise qui est responsable de la creation interne des Fragment
        wizardCustomFragmentAdapter = new WizardCustomFragmentAdapter(getChildFragmentManager());
        // Four pages. The bound of 4 in next() and prev() and the index 3 in the colorizer depend
        // on this count.
        wizardCustomFragmentAdapter.setCount(4);
        wizardCustomFragmentAdapter.setParent(this);

        // On procede maintenant a l'initialisation du wizardViewPager
        wizardViewPager = (WizardViewPager) rootView.findViewById(R.id.pager);
        // Swiping is turned off so validation in next() cannot be bypassed by dragging to the next
        // page.
        wizardViewPager.setPagingEnabled(false);
        // With 4 pages, a limit of 3 keeps every page alive, so the account and address fields are
        // readable from any page.
        wizardViewPager.setOffscreenPageLimit(3);
        wizardViewPager.addOnPageChangeListener(changeListener);
        //On attache l'adapter au ViewPager
        wizardViewPager.setAdapter(wizardCustomFragmentAdapter);

        //On procede a inflater le MaterialSlidingWizardTabStrip et faire quelques modifications
        //sur la tabStrip.
        WizardMaterialSlidingTabStrip materialSlidingWizardTabStrip = (WizardMaterialSlidingTabStrip) rootView.findViewById(R.id.material_tab_strip);
        // Tab clicks are disabled so the strip cannot skip a page or its validation.
        materialSlidingWizardTabStrip.setTabOnClickDisabled(true);
        materialSlidingWizardTabStrip.setDistributeEvenly(true);
        materialSlidingWizardTabStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The last tab's indicator (index 3) is transparent. Every other tab's indicator
                // is white.
                if (position == WizardMenuContent.WIZARD_FINISH_FRAGMENT)
                    return ContextCompat.getColor(getContext(), android.R.color.transparent);
                return ContextCompat.getColor(getContext(), R.color.white);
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
        // A new model is made each time the activity is created, so earlier entries do not survive
        // a recreation.
        billingAddressModel = new BillingAddressModel();
    }

    /**
     * Permet de gerer l'avance dans le Wizard
     * <p/>
     * Regarde si l'item courant est plus grand en faisant +1 que le max define
     * avant. Verifie que le fragment est valide. Puis on active boutons
     * et champs.
     */
    private void next() {
        // Index of the target page. Example: from page 1 this gives 2. From page 3 it gives 4 and
        // nothing happens.
        int current = wizardViewPager.getCurrentItem() + 1;
        // The page being left is validated, not the target. A failed check leaves the pager and
        // the buttons unchanged.
        if (current < 4 && valid(wizardViewPager.getCurrentItem())) {
            wizardViewPager.setCurrentItem(current, true);
            // The confirm page relabels Next as finish. The address page hides the keyboard left
            // by the account fields. The finish page disables Next.
            if (current == WizardMenuContent.WIZARD_CONFIRM_FRAGMENT)
                getBtnNext().setText(R.string.finish);
            else if (current == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT)
                hideSoftKeyboard();
            else if (current == WizardMenuContent.WIZARD_FINISH_FRAGMENT)
                getBtnNext().setEnabled(false);
            // Any step forward leaves a page behind, so Back is enabled.
            getBtnPrev().setEnabled(true);
        }
    }

    /**
     * Permet de gerer le retour dans le Wizard
     * <p/>
     * Recule d'une page puis met a jour les boutons.
     */
    private void prev() {
        // Index of the page before the current one. prev() runs no validation.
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
            // Pages 0 and 1 restore the "next" label that the confirm page had changed.
            if (current < WizardMenuContent.WIZARD_CONFIRM_FRAGMENT)
                getBtnNext().setText(R.string.next);
        }
    }

    /**
     * Permet de valider si les champs sont correct dans le fragment courant
     * @param current - Le fragment courant
     * @return Vrai si c'est valide, sinon non.
     */
    private boolean valid(int current) {
        boolean valid = false;
        // Only the account and address pages are checked. Every other page always passes.
        if(current == WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT) {
            WizardAccountFragment wizardAccountFragment = (WizardAccountFragment) wizardCustomFragmentAdapter
                    .instantiateItem(
                            wizardViewPager,
                            WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
            // If no fragment comes back, valid stays false and the wizard does not advance.
            if (wizardAccountFragment != null)
                valid = accountValid(wizardAccountFragment);
        }
        else if(current == WizardMenuContent.WIZARD_ADDRESS_FRAGMENT) {
            WizardAddressFragment wizardAddressFragment = (WizardAddressFragment) wizardCustomFragmentAdapter
                    .instantiateItem(
                            wizardViewPager,
                            WizardMenuContent.WIZARD_ADDRESS_FRAGMENT);
            if (wizardAddressFragment != null)
                valid = addressValid(wizardAddressFragment);
        }
        else
            valid = true;
        return valid;
    }

    /**
     * Jump target for the confirm page's edit buttons. No validation runs. Back is disabled when the
     * target is the first page, and Next keeps its enabled state.
     */
    private void setCurrent(Integer position) {
        wizardViewPager.setCurrentItem(position, true);
        getBtnNext().setText(R.string.next);
        getBtnPrev().setEnabled(position != WizardMenuContent.WIZARD_ACCOUNT_FRAGMENT);
    }
}
