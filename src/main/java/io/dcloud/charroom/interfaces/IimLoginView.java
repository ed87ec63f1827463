/*
 * Login callbacks: a raw ObservableTransformer for Rx chains, an error with a type, and a success
 * with an account and a type.
 */
package io.dcloud.charroom.interfaces;

import io.reactivex.ObservableTransformer;

public  interface  IimLoginView {
    ObservableTransformer getObservableTransformer();

    void error(String msg, int type);

    void success(String  account,int type );
}
