package unnamed;

/**
 * Fields initialise in declaration order. Each create method branches off the field declared just
 * before it and returns the next one. Reordering the fields would hand a helper a null node.
 */
public interface ObjectIdentifiers {
    OidNode ansiX962 = new OidNode("1.2.840.10045");
    OidNode ansiX962Type = ansiX962.branch("1");
    OidNode ecPublicKey = ansiX962Type.branch("1");
    OidNode ecSignature = ansiX962Type.branch("2");
    /**
     * Resolves to 1.2.840.10045.4.
     */
    OidNode ecdsaSignatures = createEcdsaSignatures();
    OidNode ecdsaSha2 = createEcdsaSha2();
    /**
     * Branches off ecdsaSignatures, giving 1.2.840.10045.4.3.
     */
    OidNode ecdsaSha3 = createEcdsaSha3();
    /**
     * Resolves to 1.2.840.10045.3. Then ecSpecs is .3.0 and ecKeyAlgorithms is .3.1.
     */
    OidNode ecdsaAlgorithms = createEcdsaAlgorithms();
    OidNode ecSpecs = ecdsaAlgorithms.branch("0");
    OidNode ecKeyAlgorithms = createEcKeyAlgorithms();
    OidNode dsaAlgorithms = createDsaAlgorithms();
    OidNode dhAlgorithms = createDhAlgorithms();
    /**
     * Resolves to 1.2.840.10046.3.
     */
    OidNode dhKeyAgreement = createDhKeyAgreement();
    OidNode cryptoSystems = createCryptoSystems();
    OidNode keyWrapAlgorithms = cryptoSystems.branch("1");
    /**
     * This field exists so that the keyWrapAlgorithms children are created during interface
     * initialisation, after keyWrapAlgorithms is set.
     */
    boolean initialized = registerKeyWrapAlgorithms();

    static boolean registerKeyWrapAlgorithms() {
        keyWrapAlgorithms.branch("1");
        keyWrapAlgorithms.branch("2");
        return true;
    }

    /**
     * Child nodes made here are discarded. Only the returned node is kept.
     */
    static OidNode createCryptoSystems() {
        dhKeyAgreement.branch("1");
        dhKeyAgreement.branch("2");
        dhKeyAgreement.branch("3");
        dhKeyAgreement.branch("4");
        dhKeyAgreement.branch("5");
        dhKeyAgreement.branch("6");
        dhKeyAgreement.branch("7");
        dhKeyAgreement.branch("8");
        return new OidNode("1.3.133.16.840.9.44");
    }

    static OidNode createDhKeyAgreement() {
        dhAlgorithms.branch("2.1");
        return dhAlgorithms.branch("3");
    }

    static OidNode createDhAlgorithms() {
        dsaAlgorithms.branch("2");
        dsaAlgorithms.branch("3");
        dsaAlgorithms.branch("16");
        return new OidNode("1.2.840.10046");
    }

    static OidNode createDsaAlgorithms() {
        ecKeyAlgorithms.branch("1");
        ecKeyAlgorithms.branch("2");
        ecKeyAlgorithms.branch("3");
        ecKeyAlgorithms.branch("4");
        ecKeyAlgorithms.branch("5");
        ecKeyAlgorithms.branch("6");
        ecKeyAlgorithms.branch("7");
        new OidNode("1.2.840.10040.4.1");
        new OidNode("1.2.840.10040.4.3");
        return new OidNode("1.3.133.16.840.63.0");
    }

    static OidNode createEcKeyAlgorithms() {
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

    static OidNode createEcdsaAlgorithms() {
        ecdsaSha3.branch("1");
        ecdsaSha3.branch("2");
        ecdsaSha3.branch("3");
        ecdsaSha3.branch("4");
        return ansiX962.branch("3");
    }

    static OidNode createEcdsaSha3() {
        ecdsaSha2.branch("1");
        return ecdsaSignatures.branch("3");
    }

    static OidNode createEcdsaSha2() {
        ecdsaSignatures.branch("1");
        return ansiX962.branch("2");
    }

    static OidNode createEcdsaSignatures() {
        ecSignature.branch("3.1");
        ecSignature.branch("3.2");
        ecSignature.branch("3.3");
        return ansiX962.branch("4");
    }
}
