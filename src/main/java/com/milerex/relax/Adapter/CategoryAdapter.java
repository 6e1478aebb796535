/*
 * Binds a list of Feed_Home_Data banners to RecyclerView rows, each a TypeViewHolder that shows
 * the banner's image and name and opens its category on a tap.
 */
package com.milerex.relax.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milerex.relax.Model.Feed_Home_Data;

import java.util.ArrayList;

/**
 * The banners of the home.
 */
public class CategoryAdapter extends RecyclerView.Adapter<TypeViewHolder> {
    private final FragmentActivity activity;
    private final ArrayList<Feed_Home_Data> banners;

    public CategoryAdapter(FragmentActivity activity, ArrayList<Feed_Home_Data> banners) {
        this.activity = activity;
        // The list is kept by reference, so later changes to it show only after the adapter is
        // notified.
        this.banners = banners;
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        // The position indexes the list directly, which holds as long as getItemCount reports that
        // same list's size.
        holder.bind(activity, banners.get(position));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
