package io.dcloud.H514D19D6.dream.http;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * For retryWhen: after a failure the source is subscribed again, 3 seconds later.
 * maxRetries limits the number of retries; a negative value retries without limit.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    private static final long DELAY_SECONDS = 3;

    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) {
                if (maxRetries < 0 || ++retryCount <= maxRetries) {
                    return Flowable.timer(DELAY_SECONDS, TimeUnit.SECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
