/*
 * Shows the meditations of the category screen in rows inflated from row_meditation, each with a
 * name, a time text and an image that Glide loads. The nested ViewHolder finds the three views
 * once, when its row is created, and onBindViewHolder only fills them. The list is typed Object
 * and each entry is cast to Category_Meditation_Data on bind.
 */
package com.milerex.relax.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milerex.relax.Model.Category_Meditation_Data;
import com.milerex.relax.R;

import java.util.ArrayList;

/**
 * The meditations of the category screen: image, name and time.
 */
public class MeditationCategoryAdapter extends RecyclerView.Adapter<MeditationCategoryAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final ArrayList<Object> meditations;

    public MeditationCategoryAdapter(FragmentActivity activity, ArrayList<Object> meditations) {
        this.activity = activity;
        this.meditations = meditations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meditation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any entry of another type throws a ClassCastException here.
        Category_Meditation_Data meditation = (Category_Meditation_Data) meditations.get(position);
        holder.name.setText(meditation.getName());
        holder.time.setText(meditation.getTime());
        // Glide ties the load to the activity's lifecycle and replaces an earlier load into the
        // same recycled image view.
        Glide.with(activity).load(meditation.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return meditations.size();
    }

    /**
     * Keeps the row's views so that binding does not search the layout again on each scroll.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, time;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);
            time = view.findViewById(R.id.item_time);
        }
    }
}
