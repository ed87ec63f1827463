/*
 * Maps the grade reply as three nested levels: a Result list, each entry with a StarList, and each
 * star entry with one GradeName. A caller reaches a name by indexing Result, then StarList, then
 * reading getGradeName.
 */
package io.dcloud.H514D19D6.dream.activity.onereleaseorder.entity;

import java.util.List;

/**
 * The grades of a game (StarList of each Result entry).
 */
public class OneMGradeEntity {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        private List<StarListBean> StarList;

        public List<StarListBean> getStarList() {
            return StarList;
        }

        public void setStarList(List<StarListBean> StarList) {
            this.StarList = StarList;
        }

        public static class StarListBean {
            private String GradeName;

            public String getGradeName() {
                return GradeName;
            }

            public void setGradeName(String GradeName) {
                this.GradeName = GradeName;
            }
        }
    }
}
