/*
 * Lists the shapes of the selected category and applies a tapped shape to ShapeBlurActivity's
 * static touch view. A tap on a new shape returns the view to the main bitmap and shader and
 * records the category and shape index. It then decodes the mask as a bitmap and as an ALPHA_8
 * copy, loads the shape data and builds a canvas over the view's canvasBitmap. Tapping the
 * already-selected shape instead switches between the main and alternate bitmap and shader. Both
 * the item count and the thumbnails follow ShapeBlurActivity.selectedCategory, so the list must be
 * refreshed whenever that changes.
 */
package com.mivabex.dslrblurcamera.shapeblur.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.mivabex.dslrblurcamera.R;
import com.mivabex.dslrblurcamera.shapeblur.activity.ShapeBlurActivity;

public class ShapeAdapter extends RecyclerView.Adapter {

    Context context;
    RecyclerView recyclerView;

    public ShapeAdapter(Context context, RecyclerView recyclerView){
        this.context  = context;
        this.recyclerView = recyclerView;
    }

    public ShapeViewHolder createHolder(ViewGroup parent, int viewType){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.shape_blur_shape_item,parent,false);
        ShapeViewHolder viewHolder  = new ShapeViewHolder(view);

        return viewHolder;
    }

    public void bindShape(final ShapeViewHolder holder, final int position){

        // shapeThumbs and shapeMasks are parallel per category: the thumbnail at a position must
        // belong to the mask at the same index.
        Glide.with(context).load(ShapeBlurActivity.shapeThumbs[ShapeBlurActivity.selectedCategory][position]).centerCrop().into(holder.imageButton);

        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeBlurActivity.touchImageView.setImageResource(ShapeBlurActivity.shapeMasks[ShapeBlurActivity.selectedCategory][position]);
                if(!ShapeBlurActivity.touchImageView.shapeSelected)
                    ShapeBlurActivity.touchImageView.shapeSelected = true;
                // Both category and position must match, so the same position in another category
                // counts as a new shape. For example, after picking shape 2 of category 0, tapping
                // shape 2 there again toggles the pair, while shape 2 of category 1 loads a new
                // mask.
                if(ShapeBlurActivity.touchImageView.categoryIndex == ShapeBlurActivity.selectedCategory && ShapeBlurActivity.touchImageView.shapeIndex == position){
                    // Same shape tapped again: switch between the two bitmap/shader pairs
                    if(ShapeBlurActivity.touchImageView.mainMode){
                        ShapeBlurActivity.touchImageView.maskPaint.setShader(ShapeBlurActivity.touchImageView.alternateShader);
                        ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.alternateBitmap);
                    }else{
                        ShapeBlurActivity.touchImageView.maskPaint.setShader(ShapeBlurActivity.touchImageView.mainShader);
                        ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.mainBitmap);
                    }
                    // The flag flips after the swap, so it names the pair now shown: true for
                    // main, false for alternate.
                    ShapeBlurActivity.touchImageView.mainMode = !ShapeBlurActivity.touchImageView.mainMode;
                }else{
                    ShapeBlurActivity.touchImageView.maskPaint.setShader(ShapeBlurActivity.touchImageView.mainShader);
                    ShapeBlurActivity.touchImageView.setImageBitmap(ShapeBlurActivity.mainBitmap);
                    // A new shape always starts in main mode, so the next tap on the same shape
                    // switches to the alternate pair.
                    ShapeBlurActivity.touchImageView.mainMode=true;
                    ShapeBlurActivity.touchImageView.categoryIndex = ShapeBlurActivity.selectedCategory;
                    ShapeBlurActivity.touchImageView.shapeIndex = position;
                    // Rebinds every thumbnail so the hover frame moves to the new position.
                    notifyDataSetChanged();

                    // Runs before the new mask fields are assigned, so at this point the view
                    // still holds the previous shape's fields.
                    ShapeBlurActivity.touchImageView.resetShape();
                    ShapeBlurActivity.touchImageView.shapeBitmap  = BitmapFactory.decodeResource(context.getResources(), ShapeBlurActivity.shapeMasks[ShapeBlurActivity.selectedCategory][position]);

                    // The resource is decoded a second time and copied into a mutable ALPHA_8
                    // bitmap, an alpha-only mask kept apart from shapeBitmap.
                    ShapeBlurActivity.touchImageView.shapeAlphaMask=BitmapFactory.decodeResource(context.getResources(), ShapeBlurActivity.shapeMasks[ShapeBlurActivity.selectedCategory][position]).copy(Bitmap.Config.ALPHA_8, true);
                    ShapeBlurActivity.touchImageView.currentShapeData=ShapeBlurActivity.shapeData[ShapeBlurActivity.selectedCategory][position];
                    // Taken from the decoded bitmap, which decodeResource scales for the screen
                    // density, not from the resource's file size.
                    ShapeBlurActivity.touchImageView.shapeWidth = ShapeBlurActivity.touchImageView.shapeBitmap.getWidth();
                    ShapeBlurActivity.touchImageView.shapeRotation=0;
                   // A fresh Canvas over canvasBitmap on every new shape; the Canvas constructor
                   // requires that bitmap to be mutable.
                   ShapeBlurActivity.touchImageView.shapeCanvas = new Canvas(ShapeBlurActivity.touchImageView.canvasBitmap);

                }
                // The redraw runs on both the toggle path and the new-shape path.
                ShapeBlurActivity.touchImageView.invalidate();

            }
        });

        // shapeSelected stays false until the first shape tap, so no thumbnail is framed before
        // then.
        if (ShapeBlurActivity.touchImageView.shapeSelected) {
            if (ShapeBlurActivity.touchImageView.shapeIndex == position) {
                Resources res = context.getResources();

                // Selected shape: draw the hover frame over its thumbnail
                Drawable[] layers = new Drawable[2];
                // Loading with a null theme resolves the drawable without any theme attributes.
                layers[0] = ResourcesCompat.getDrawable(res, ShapeBlurActivity.shapeThumbs[ShapeBlurActivity.selectedCategory][position], null);

                layers[1] = ResourcesCompat.getDrawable(res, R.drawable.hover1, null);
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                holder.imageButton.setImageDrawable(layerDrawable);

            }
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the selected category, so switching category without
        // notifyDataSetChanged would leave a stale count.
        return ShapeBlurActivity.shapeMasks[ShapeBlurActivity.selectedCategory].length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createHolder only ever creates ShapeViewHolder instances.
        bindShape((ShapeViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    public class ShapeViewHolder extends RecyclerView.ViewHolder{
        ImageButton imageButton;
        public ShapeViewHolder(View itemView) {
            super(itemView);
            imageButton = (ImageButton)itemView.findViewById(R.id.shapeItem);
        }
    }
}
