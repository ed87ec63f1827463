package io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity;

/**
 * One cell of a hero grid (a hero, a letter or a position) and whether it is checked.
 */
public class HeroEntity {
    private String name;
    private boolean check;

    public HeroEntity(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
