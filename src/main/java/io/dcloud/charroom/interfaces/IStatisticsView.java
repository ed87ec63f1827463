package io.dcloud.charroom.interfaces;

import io.reactivex.ObservableTransformer;

/**
 * Base of the chat room views whose presenters bind their requests to the view's life.
 */
public interface IStatisticsView {

    /**
     * A raw ObservableTransformer (usually the host's bindUntilEvent(DESTROY)).
     */
    ObservableTransformer getObservableTransformer();
}
