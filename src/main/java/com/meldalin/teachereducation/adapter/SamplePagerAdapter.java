/*
 * Pages through a list of image paths, creating one zoomable PhotoView per page and loading it
 * with Glide. A tap on a page calls the image-click callback, and a long press passes the page's
 * bitmap and index to the long-click callback. Pages are built and added to the container in
 * instantiateItem and removed in destroyItem. isViewFromObject matches a page by identity, because
 * the page view itself is the key object returned to the pager.
 */
package com.meldalin.teachereducation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Holds the most recently instantiated page. Because the pager builds neighbouring pages
     * ahead, this may not be the visible one.
     */
    private PhotoView photoViewnew;
    private final List<String> imagPath;
    private final OnImageClickListener onImageClickListener;
    private final OnImageLongClickListener onImageLongClickListener;

    public SamplePagerAdapter(Context context, List<String> imagPath, OnImageClickListener onImageClickListener
            , OnImageLongClickListener onImageLongClickListener) {
        this.context = context;
        this.imagPath = imagPath;
        this.onImageClickListener = onImageClickListener;
        this.onImageLongClickListener = onImageLongClickListener;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the pager sees changes to the list only after
        // notifyDataSetChanged.
        return imagPath.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        // String.valueOf turns a null path into the text "null" before Glide loads it.
        Glide.with(container.getContext())
                .load(String.valueOf(imagPath.get(position)))
                .into(photoView);
        // The page fills the container, and adding it here is what makes it appear in the pager.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoViewnew = photoView;
        // Each page forwards taps to onImageClickListener.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClickListener.onClick();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getDrawable is null until the load finishes and may not be a BitmapDrawable,
                // so the long press is only reported once a bitmap is available.
                if (!(photoView.getDrawable() instanceof BitmapDrawable)) {
                    return true;
                }
                BitmapDrawable drawable = (BitmapDrawable) photoView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                // position is the index captured when this page was created, so it matches the
                // bitmap's source path.
                onImageLongClickListener.onLongClick(bitmap, position);
                return true;
            }
        });

        return photoView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
    @Override
    public void onClick(View v) {
        // Forwards the click only when an image-click callback was supplied.
        if (onImageClickListener != null)
            onImageClickListener.onClick();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //图片点击时的回调
    public interface OnImageClickListener {
        void onClick();
    }
    //图片长按时的点击回调
    public interface OnImageLongClickListener {
        void onLongClick(Bitmap bitmap, int position);
    }

}
