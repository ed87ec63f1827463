/*
 * Stand-in for the MultiType 2.x library (me.drakeet.multitype; the served 3.x/4.x builds no longer have this class):
 * only the members this app calls. Makes and binds the view holder for one item class C; no MultiTypeAdapter is used
 * in this app, so the class is only the two callbacks its subclasses implement.
 */
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewProvider<C, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(V holder, C c);
}
