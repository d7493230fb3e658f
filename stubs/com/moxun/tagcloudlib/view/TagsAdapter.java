/* Stand-in for TagCloudView's TagsAdapter (com.moxun:tagcloudview is not served): gives TagCloudView its
   tags, each tag's popularity, and sets a tag's colour when the cloud hands it one. */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    public abstract void onThemeColorChanged(View view, int themeColor);
}
