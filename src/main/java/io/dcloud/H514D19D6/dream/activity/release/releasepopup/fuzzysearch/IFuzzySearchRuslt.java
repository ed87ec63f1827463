/*
 * Callback interface whose one method receives a boolean fuzzy-search outcome.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

public interface IFuzzySearchRuslt {
     void Ruslt(boolean fuzzy);
}
