package com.beldeto.views;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter for a pager. Subclasses must implement getCount and isViewFromObject and override
 * one form of instantiateItem and destroyItem.
 */
public abstract class PagerBaseAdapter {
    /**
     * Values getItemPosition may return. The default is POSITION_UNCHANGED.
     */
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private DataSetObservable observable = new DataSetObservable();

    /**
     * Each ViewGroup overload forwards to the View overload, so overriding either form is enough.
     */
    public void startUpdate(ViewGroup container){
        startUpdate((View)container);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View)container, position, object);
    }
    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void startUpdate(View view) {
    }
    /**
     * Throws unless a subclass overrides this method or its ViewGroup form.
     */
    public Object instantiateItem(View container, int position){
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }
    /**
     * Throws unless a subclass overrides this method or its ViewGroup form.
     */
    public void destroyItem(View container, int position, Object object){
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }
    public void setPrimaryItem(View container, int position, Object object) {
    }
    public void finishUpdate(View container){
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * By default no state is saved, and restoreState ignores what it receives.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Register an observer to receive callbacks related to the adapter's data
     * changing.
     *
     * @param observer The {@link DataSetObserver} which will receive callbacks.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        // Registration is package-private, so only classes in this package can observe data
        // changes.
        observable.registerObserver(observer);
    }

    /**
     * Unregister an observer from callbacks related to the adapter's data
     * changing.
     *
     * @param observer The {@link DataSetObserver} which will be unregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Returns a title string describing the specified page.
     * The default implementation returns null.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract int getCount();
}
