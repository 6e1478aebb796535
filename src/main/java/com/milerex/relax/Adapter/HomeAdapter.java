/*
 * Feeds one RecyclerView two kinds of rows: first one slider row per entry of sliderList, then one
 * TypeViewHolder row per button. getItemViewType splits positions against sliderList's size, and
 * onBindViewHolder picks the item by the holder's class and the same offset. Each slider entry is
 * a Feed_Home_Image array, and its non-null pages become tappable images that open the category
 * screen with a null type.
 */
package com.milerex.relax.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milerex.relax.MainHVD;
import com.milerex.relax.Model.Button_Home_Image;
import com.milerex.relax.Model.Feed_Home_Image;
import com.milerex.relax.R;

import java.util.ArrayList;

/**
 * The home's sliders, each a row of Feed_Home_Image[] pages, followed by its buttons.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view types that onCreateViewHolder chooses between.
     */
    private static final int SLIDER = 0, BUTTON = 1;
    private final ArrayList<Object> sliderList;
    private final FragmentActivity activity;
    private final ArrayList<Button_Home_Image> buttons;

    public HomeAdapter(ArrayList<Object> sliderList, FragmentActivity activity, ArrayList<Button_Home_Image> buttons) {
        this.sliderList = sliderList;
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 1 slider and 3 buttons, position 0 is SLIDER and positions 1 to 3 are
        // BUTTON, for a count of 4.
        return position < sliderList.size() ? SLIDER : BUTTON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BUTTON) {
            return new TypeViewHolder(parent);
        }
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; onBindViewHolder treats
        // the row_slider root as a LinearLayout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_slider, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Buttons come after the sliders, so the button index is the position minus the slider
        // count; position 2 with 1 slider binds buttons.get(1).
        if (holder instanceof TypeViewHolder) {
            ((TypeViewHolder) holder).bind(activity, buttons.get(position - sliderList.size()));
            return;
        }
        LinearLayout pages = (LinearLayout) holder.itemView;
        // A recycled slider row still holds the pages from its previous bind, so they are cleared
        // before it is refilled.
        pages.removeAllViews();
        // Each sliderList entry is cast to a Feed_Home_Image array; null slots are skipped, so the
        // row holds one image per non-null page.
        for (Feed_Home_Image page : (Feed_Home_Image[]) sliderList.get(position)) {
            if (page != null) {
                ImageView image = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_slider_page, pages, false);
                Glide.with(activity).load(page.getPg_image()).into(image);
                // Passes null as tagid, which marks a slider page rather than a meditation type,
                // together with the page's id, name and image.
                image.setOnClickListener(v -> MainHVD.openCategory(activity, null, page.getPg_id(), page.getPg_name(),
                        page.getPg_image()));
                pages.addView(image);
            }
        }
    }

    @Override
    public int getItemCount() {
        return sliderList.size() + buttons.size();
    }
}
