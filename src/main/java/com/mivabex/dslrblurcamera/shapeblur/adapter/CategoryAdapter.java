/*
 * Shows one icon per category from ShapeBlurActivity's static arrays and highlights the active
 * category. A tap sets the selected category in the activity and in the touch view, then refreshes
 * the shape list and scrolls it to its last shape. It also clears the chosen shape index and
 * rebinds the category list so the highlight moves. All shared state lives in ShapeBlurActivity's
 * static fields; the adapter holds only its context and list.
 */
package com.mivabex.dslrblurcamera.shapeblur.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.mivabex.dslrblurcamera.R;
import com.mivabex.dslrblurcamera.shapeblur.activity.ShapeBlurActivity;

public class CategoryAdapter extends RecyclerView.Adapter{

    Context context;
    RecyclerView recyclerView;

    public CategoryAdapter(Context context, RecyclerView recyclerView){
        this.context  = context;
        this.recyclerView = recyclerView;
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.shape_blur_category_item,parent,false);
        CategoryViewHolder viewHolder  = new CategoryViewHolder(view);

        return viewHolder;
    }
    public void bindCategory(final CategoryViewHolder holder, final int position){

        // The plain icon loads first. For the active category, the later Glide load of the
        // selected icon below replaces it in the same button.
        Glide.with(context).load(ShapeBlurActivity.categoryIcons[position]).centerCrop().into(holder.imageButton);

        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Category index runs opposite to the list position
                ShapeBlurActivity.selectedCategory = 1 - position;
                ShapeBlurActivity.touchImageView.categoryIndex = ShapeBlurActivity.selectedCategory;
                ShapeBlurActivity.shapeAdapter.notifyDataSetChanged();
                // The shape adapter is notified first so its item count already follows the new
                // category. The scroll then targets that category's last shape.
                ShapeBlurActivity.shapeRecyclerView.scrollToPosition(ShapeBlurActivity.shapeMasks[ShapeBlurActivity.selectedCategory].length-1);
                // -1 matches no position, so no shape thumbnail shows the hover frame until a new
                // shape is tapped.
                ShapeBlurActivity.touchImageView.shapeIndex=-1;
                notifyDataSetChanged();
            }
        });

        // Uses the same reversed mapping as the click, so the highlight lands on the position
        // whose category is active.
        if(ShapeBlurActivity.touchImageView.categoryIndex == (1-position)){
            Glide.with(context).load(ShapeBlurActivity.categoryIconsSelected[position]).centerCrop().into(holder.imageButton);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from categoryIcons, so categoryIconsSelected must have an entry at each
        // of the same indices.
        return ShapeBlurActivity.categoryIcons.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        ImageButton imageButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageButton = (ImageButton)itemView.findViewById(R.id.categoryItem);
        }
    }

}
