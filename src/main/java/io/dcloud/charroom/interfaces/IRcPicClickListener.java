/*
 * Generic click callback that hands over the view, the item, its index, an int type and the full
 * list of T.
 */
package io.dcloud.charroom.interfaces;

import android.view.View;

import java.util.List;

/**
 * 显示全屏跟预览图片式调用
 */
public interface IRcPicClickListener<T> {
    void onItemClick(View view, T model, int index, int type, List<T> listpic);
}
