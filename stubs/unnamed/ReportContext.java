package unnamed;

/** Stand-in for the ability kit SDK's report payload; the card view builds it but fills nothing in. */
public class ReportContext {
}
