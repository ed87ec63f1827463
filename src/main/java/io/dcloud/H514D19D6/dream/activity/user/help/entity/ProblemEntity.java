package io.dcloud.H514D19D6.dream.activity.user.help.entity;

/**
 * A problem type the user can pick: its name and its id.
 */
public class ProblemEntity {
    private String name;
    private String id;

    public ProblemEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
