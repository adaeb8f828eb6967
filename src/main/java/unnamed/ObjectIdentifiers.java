/*
 * Constant object identifiers built as one chain while the interface initializes. Each later
 * constant comes from a static helper that first derives branches from the constant declared just
 * before it, then returns either a branch of an earlier constant or a newly built identifier.
 * Interface fields initialize in declaration order, so a helper may read only fields declared
 * above the one it produces; moving a declaration up would give a helper a null field and fail
 * initialization with a NullPointerException.
 */
package unnamed;

public interface ObjectIdentifiers {
    ObjectIdentifier ansiX962 = new ObjectIdentifier("1.2.840.10045");
    ObjectIdentifier ansiX962Type = ansiX962.branch("1");
    ObjectIdentifier SINGLE_SECTION_CURVE = ansiX962Type.branch("1");
    ObjectIdentifier MULTI_SECTION_CURVE = ansiX962Type.branch("2");
    ObjectIdentifier ecdsaSignatures = createEcdsaSignatures();
    ObjectIdentifier ecdsaSha2 = createEcdsaSha2();
    ObjectIdentifier ecdsaSha3 = createEcdsaSha3();
    ObjectIdentifier ecdsaAlgorithms = createEcdsaAlgorithms();
    /**
     * ecSpecs needs ecdsaAlgorithms to be set, and createEcKeyAlgorithms in turn reads ecSpecs, so
     * these three declarations must stay in this order.
     */
    ObjectIdentifier ecSpecs = ecdsaAlgorithms.branch("0");
    ObjectIdentifier ecKeyAlgorithms = createEcKeyAlgorithms();
    ObjectIdentifier dsaAlgorithms = createDsaAlgorithms();
    ObjectIdentifier dhAlgorithms = createDhAlgorithms();
    ObjectIdentifier dhKeyAgreement = createDhKeyAgreement();
    ObjectIdentifier cryptoSystems = createCryptoSystems();
    ObjectIdentifier keyWrapAlgorithms = cryptoSystems.branch("1");
    /**
     * Exists so registerKeyWrapAlgorithms runs as the last step of initialization, after
     * keyWrapAlgorithms is set; its value is always true.
     */
    boolean initialized = registerKeyWrapAlgorithms();

    static boolean registerKeyWrapAlgorithms() {
        keyWrapAlgorithms.branch("1");
        keyWrapAlgorithms.branch("2");
        return true;
    }

    static ObjectIdentifier createCryptoSystems() {
        dhKeyAgreement.branch("1");
        dhKeyAgreement.branch("2");
        dhKeyAgreement.branch("3");
        dhKeyAgreement.branch("4");
        dhKeyAgreement.branch("5");
        dhKeyAgreement.branch("6");
        dhKeyAgreement.branch("7");
        dhKeyAgreement.branch("8");
        return new ObjectIdentifier("1.3.133.16.840.9.44");
    }

    static ObjectIdentifier createDhKeyAgreement() {
        // branch receives a two-part string here, as createEcdsaSignatures passes "3.1" to "3.3".
        dhAlgorithms.branch("2.1");
        return dhAlgorithms.branch("3");
    }

    static ObjectIdentifier createDhAlgorithms() {
        dsaAlgorithms.branch("2");
        dsaAlgorithms.branch("3");
        dsaAlgorithms.branch("16");
        return new ObjectIdentifier("1.2.840.10046");
    }

    static ObjectIdentifier createDsaAlgorithms() {
        ecKeyAlgorithms.branch("1");
        ecKeyAlgorithms.branch("2");
        ecKeyAlgorithms.branch("3");
        ecKeyAlgorithms.branch("4");
        ecKeyAlgorithms.branch("5");
        ecKeyAlgorithms.branch("6");
        ecKeyAlgorithms.branch("7");
        new ObjectIdentifier("1.2.840.10040.4.1");
        new ObjectIdentifier("1.2.840.10040.4.3");
        // createDsaAlgorithms, createDhAlgorithms and createCryptoSystems return identifiers built
        // from a full dotted string rather than a branch of an earlier constant.
        return new ObjectIdentifier("1.3.133.16.840.63.0");
    }

    static ObjectIdentifier createEcKeyAlgorithms() {
        ecSpecs.branch("1");
        ecSpecs.branch("2");
        ecSpecs.branch("3");
        ecSpecs.branch("4");
        ecSpecs.branch("5");
        ecSpecs.branch("6");
        ecSpecs.branch("7");
        ecSpecs.branch("8");
        ecSpecs.branch("9");
        ecSpecs.branch("10");
        ecSpecs.branch("11");
        ecSpecs.branch("12");
        ecSpecs.branch("13");
        ecSpecs.branch("14");
        ecSpecs.branch("15");
        ecSpecs.branch("16");
        ecSpecs.branch("17");
        ecSpecs.branch("18");
        ecSpecs.branch("19");
        ecSpecs.branch("20");
        return ecdsaAlgorithms.branch("1");
    }

    static ObjectIdentifier createEcdsaAlgorithms() {
        ecdsaSha3.branch("1");
        ecdsaSha3.branch("2");
        ecdsaSha3.branch("3");
        ecdsaSha3.branch("4");
        return ansiX962.branch("3");
    }

    static ObjectIdentifier createEcdsaSha3() {
        ecdsaSha2.branch("1");
        return ecdsaSignatures.branch("3");
    }

    static ObjectIdentifier createEcdsaSha2() {
        ecdsaSignatures.branch("1");
        return ansiX962.branch("2");
    }

    static ObjectIdentifier createEcdsaSignatures() {
        MULTI_SECTION_CURVE.branch("3.1");
        MULTI_SECTION_CURVE.branch("3.2");
        MULTI_SECTION_CURVE.branch("3.3");
        return ansiX962.branch("4");
    }
}
