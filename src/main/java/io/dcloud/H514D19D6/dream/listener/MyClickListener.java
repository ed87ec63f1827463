/*
 * Click callback passing the clicked item and its position.
 */
package io.dcloud.H514D19D6.dream.listener;

public interface MyClickListener<T> {

    void onClick(T data, int position);
}
