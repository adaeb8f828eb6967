package unnamed;

/**
 * Settings page of the personalized recommendation service (tag
 * personalize_commend_service_fragment). Its host only creates and shows it; the page has no
 * content of its own here.
 */
public class PersonalizedServiceFragment extends BaseFragment2 {
}
