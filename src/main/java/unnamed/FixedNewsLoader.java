package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.disposables.Disposable;

public class FixedNewsLoader extends BaseCardLoader {
  public final CardStore cardRepository;
  
  public boolean loaded;
  
  public FixedNewsLoader(Context context, EventReporter logWriter) {
    super(context, logWriter);
    this.cardRepository = ServiceRegistry.getDeviceModule();
  }
  
  /**
   * Resetting loaded and clearing the store make the next card count as a first load.
   */
  @Override
  public void showError(String message) {
    this.loaded = false;
    this.cardRepository.clear();
    super.showError(message);
  }
  
  @Override
  public String getCardType() {
    return "type_fixed_news_card";
  }
  
  @Override
  public boolean isConfigSupported() {
    return (ConfigManager.getInstance().isFixedNewsEnabled() && !HmsAccountLogic.isChildUsingTime());
  }
  
  @Override
  public Disposable createDataObservable() {
    return subscribeFixedNews();
  }
  
  @Override
  public Disposable createRefreshObservable() {
    return subscribeFixedNews();
  }
  
  /**
   * Data and refresh both use this subscription. A null card hides the card, the first card only
   * shows it, and later cards also set the card's value to true.
   */
  public final Disposable subscribeFixedNews() {
    return this.cardRepository.observeCard().subscribe(card -> {
          if (card == null) {
            getLogWriter().removeParam(getCardType());
            return;
          } 
          getLogWriter().reportParam(getCardType());
          if (this.loaded)
            getLogWriter().setParam(getCardType(), Boolean.valueOf(true)); 
          HiSearchLog.logInfo("FixedNewsLoader", "update fixed news data, cardId:%s", new Object[] { card.getCardId() });
          // Set after the check, so the first emission skips setting the value.
          this.loaded = true;
        });
  }
  
  @Override
  public void onDestroy() {
    this.loaded = false;
    super.onDestroy();
  }
}
