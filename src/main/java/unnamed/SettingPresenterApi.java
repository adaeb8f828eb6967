package unnamed;

/** Marker type of SettingPresenter. */
public interface SettingPresenterApi {
}
