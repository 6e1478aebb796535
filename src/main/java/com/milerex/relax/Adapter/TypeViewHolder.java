/*
 * One row_item row that shows a Feed_Home_Data's name and banner image and is shared by the banner
 * and button lists; bind fills the row and sets a click that opens the category screen.
 */
package com.milerex.relax.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milerex.relax.MainHVD;
import com.milerex.relax.Model.Feed_Home_Data;
import com.milerex.relax.R;

/**
 * A row of a meditation type, banner or button: its image and name. A tap opens its subtypes.
 */
class TypeViewHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView name;

    TypeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false));
        image = itemView.findViewById(R.id.item_image);
        name = itemView.findViewById(R.id.item_name);
    }

    /**
     * The click listener is replaced on each bind, so a recycled row opens the item it last bound.
     */
    void bind(FragmentActivity activity, Feed_Home_Data type) {
        name.setText(type.getMt_name());
        Glide.with(activity).load(type.getBanner()).into(image);
        // The type id is passed twice: as tagid, so that the category screen lists that type's
        // meditations, and as the index argument.
        itemView.setOnClickListener(v -> MainHVD.openCategory(activity, type.getMt_id(), type.getMt_id(),
                type.getMt_name(), type.getBanner()));
    }
}
