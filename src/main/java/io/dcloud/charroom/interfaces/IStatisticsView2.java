/*
 * Two-method contract: a raw ObservableTransformer for composing into Rx chains, and a no-argument
 * success callback.
 */
package io.dcloud.charroom.interfaces;

import io.reactivex.ObservableTransformer;

public  interface  IStatisticsView2 {


   ObservableTransformer  getObservableTransformer();

   void requstOk();
}
