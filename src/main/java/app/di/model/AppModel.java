package app.di.model;

import data.DataSource;

/** The model ModelFactory makes over a data source. */
public class AppModel {
    private final DataSource data;

    public AppModel(DataSource data) {
        this.data = data;
    }
}
