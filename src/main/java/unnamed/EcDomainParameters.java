/*
 * Models elliptic-curve domain parameters as a curve with an optional seed, and encodes them as a
 * DER set. The constructor resolves curveOid from the curve's section type, so getProvider can
 * rely on curveOid being set.
 */
package unnamed;

public class EcDomainParameters extends AbstractEncodable implements ObjectIdentifiers {
    public DateRangeSpec curve;
    public byte[] seed;

    public ObjectIdentifier curveOid = null;

    /**
     * Constructor
     *
     * @param curve ECCurve
     * @param seed  seed
     */
    public EcDomainParameters(DateRangeSpec curve, byte[] seed) {
        this.curve = curve;
        this.seed = ByteArrays.cloneArray(seed);
        resolveCurveOid();
    }

    public final void resolveCurveOid() {
        // When CardStateChecks reports neither a single- nor a multi-section curve, this throws
        // IllegalArgumentException, which aborts construction.
        if (CardStateChecks.isSingleSection(curve)) {
            curveOid = ObjectIdentifiers.SINGLE_SECTION_CURVE;
        } else if (CardStateChecks.isMultiSection(curve)) {
            curveOid = ObjectIdentifiers.MULTI_SECTION_CURVE;
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
    }

    @Override
    public WireMessage getProvider() {
        Asn1EncodableVector seq = new Asn1EncodableVector(3);

        // Add curve
        if (curveOid.equals(ObjectIdentifiers.SINGLE_SECTION_CURVE)) {
            // Either recognized OID adds the begin encoding before the end encoding.
            seq.add(new EncodedBytesSource(curve.getBegin()).getProvider());
            seq.add(new EncodedBytesSource(curve.getEnd()).getProvider());
        } else if (curveOid.equals(ObjectIdentifiers.MULTI_SECTION_CURVE)) {
            seq.add(new EncodedBytesSource(curve.getBegin()).getProvider());
            seq.add(new EncodedBytesSource(curve.getEnd()).getProvider());
        }

        // Add seed, if present
        if (seed != null) {
            seq.add(new BytesField(seed));
        }

        return new DerSet(seq);
    }
}
