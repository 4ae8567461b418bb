/*
 * Holds the current LanguageModel in an eagerly created singleton. LanguageBuilder.withLanguage
 * passes the chosen language to SPStoreManager.saveObject under "select_languagetype" straight
 * away, and applyBuilder then copies it into the manager. setLanguage replaces it without that
 * save.
 */
package app.config;

import com.briritor.kernel.language.LanguageModel;
import com.briritor.kernel.store.shared.SPStoreManager;

public class LanguageManager {
    static LanguageManager instance = new LanguageManager();
    LanguageModel language;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    public LanguageModel getLanguage() {
        return language;
    }

    public void applyBuilder(LanguageBuilder builder) {
        this.language = builder.language;

    }

    public void setLanguage(LanguageModel language) {
        this.language = language;
    }

    public static class LanguageBuilder {
        private LanguageModel language;
        public LanguageBuilder withLanguage(LanguageModel language) {
            this.language = language;
            SPStoreManager.getInstance().saveObject("select_languagetype", language);
            return this;
        }
    }
}
