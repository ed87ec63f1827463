package io.dcloud.H514D19D6.dream.activity.user.plrz.entity;

/**
 * A game a partner can certify for, with its example image.
 */
public class RmGameModel {
    private String ExampleImg;

    public String getExampleImg() {
        return ExampleImg;
    }

    public void setExampleImg(String ExampleImg) {
        this.ExampleImg = ExampleImg;
    }
}
