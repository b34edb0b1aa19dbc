/*
 * Supplies four wizard pages (account, address, confirm and finish) to a state-saving pager. The
 * page count comes from setCount and a BaseWizardFragment parent from setParent. When the parent
 * reports random color backgrounds, getItem copies that flag and the parent's color for that page
 * into each new page; otherwise the pages keep their own defaults. The adapter keeps references to
 * all four pages for its getters, and instantiateItem also takes them from restored pages.
 * setParent must run before the pager first asks for a page, because getItem reads parent without
 * a null check.
 */
package com.fentatix.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fentatix.shopping.fragment.BaseWizardFragment;
import com.fentatix.shopping.fragment.wizard.WizardAccountFragment;
import com.fentatix.shopping.fragment.wizard.WizardAddressFragment;
import com.fentatix.shopping.fragment.wizard.WizardConfirmFragment;
import com.fentatix.shopping.fragment.wizard.WizardFinishFragment;

public class WizardCustomFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles cover positions 0 to 3, the same positions that getItem handles.
     */
    private final String[] tittles = new String[]{"Account", "Address", "Confirm", "Finish"};
    /**
     * Starts at 0, so the pager shows nothing until setCount is called; the four titles and the
     * four cases of getItem bound the useful values.
     */
    private int count;
    private WizardAccountFragment accountFragment;
    private WizardAddressFragment addressFragment;
    private WizardConfirmFragment confirmFragment;
    private WizardFinishFragment finishFragment;
    /**
     * Read on every page build and passed only to the address page, so it must be set before the
     * first page is requested.
     */
    private BaseWizardFragment parent;

    public WizardCustomFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tittles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                accountFragment = WizardAccountFragment.newInstance();
                // The parent's flag is read each time a page is built, so a page built later
                // follows the parent's current setting, and a page built while the flag is off
                // keeps its own colors.
                if(parent.isRandomColorBackground()) {
                    accountFragment.setRandomColorBackground(parent.isRandomColorBackground());
                    accountFragment.setAccountColor(parent.getAccountColor());
                }
                return accountFragment;
            case 1:
                addressFragment = WizardAddressFragment.newInstance();
                // Only the address page gets a reference to the parent itself.
                addressFragment.setParent(parent);
                if(parent.isRandomColorBackground()) {
                    addressFragment.setRandomColorBackground(parent.isRandomColorBackground());
                    addressFragment.setAddressColor(parent.getAddressColor());
                }
                return addressFragment;
            case 2:
                confirmFragment = WizardConfirmFragment.newInstance();
                if(parent.isRandomColorBackground()) {
                    confirmFragment.setRandomColorBackground(parent.isRandomColorBackground());
                    confirmFragment.setConfirmColor(parent.getConfirmColor());
                }
                return confirmFragment;
            case 3:
                finishFragment = WizardFinishFragment.newInstance();
                if(parent.isRandomColorBackground()) {
                    finishFragment.setRandomColorBackground(parent.isRandomColorBackground());
                    finishFragment.setConfirmColor(parent.getFinishColor());
                }
                return finishFragment;
            default:
                // Any position outside 0 to 3 yields null.
                return null;
        }
    }

    /**
     * Pages that the manager brings back with the pager's saved state are returned here without
     * getItem, so the references the getters return, and the address page's parent, are taken here
     * too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns a cached or restored fragment when it has one and calls getItem
        // otherwise, so the instanceof checks below catch pages from either path.
        Object page = super.instantiateItem(container, position);
        if (page instanceof WizardAccountFragment) {
            accountFragment = (WizardAccountFragment) page;
        } else if (page instanceof WizardAddressFragment) {
            addressFragment = (WizardAddressFragment) page;
            addressFragment.setParent(parent);
        } else if (page instanceof WizardConfirmFragment) {
            confirmFragment = (WizardConfirmFragment) page;
        } else if (page instanceof WizardFinishFragment) {
            finishFragment = (WizardFinishFragment) page;
        }
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Null until the account page has been built or restored.
     */
    public WizardAccountFragment getAccountFragment() {
        return accountFragment;
    }

    public WizardAddressFragment getAddressFragment() {
        return addressFragment;
    }

    public WizardConfirmFragment getConfirmFragment() {
        return confirmFragment;
    }

    public WizardFinishFragment getFinishFragment() {
        return finishFragment;
    }

    public void setParent(BaseWizardFragment parent) {
        this.parent = parent;
    }
}
