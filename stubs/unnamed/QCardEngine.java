package unnamed;

import android.app.ActivityThread;

import com.huawei.quickcard.cardmanager.CardRepository;

/**
 * Stand-in for the quick-card engine's entry point (named as its callers here name it): its card
 * templates are those of the card repository, which holds none and cannot download any here.
 */
public final class QCardEngine {
    private static final QCardEngine INSTANCE = new QCardEngine();

    private final TemplateManager templateManager = new TemplateManager();

    private QCardEngine() {
    }

    public static QCardEngine getInstance() {
        return INSTANCE;
    }

    public TemplateManager getTemplateManager() {
        return templateManager;
    }

    /** The downloaded card templates, by card URI. */
    public static final class TemplateManager {
        private final CardRepository repository = new CardRepository.Builder(ActivityThread.currentApplication()).build();

        public boolean hasCard(String cardUri) {
            return repository.hasCard(cardUri);
        }

        /** Downloads the template now; true when it arrived (result code 0). */
        public boolean downloadTemplate(String cardUri, long timeoutMillis) {
            return repository.downloadCard(cardUri).first == 0;
        }
    }
}
