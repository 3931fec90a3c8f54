package com.valdevia.migrate.core;

/**
 * A tenant's network keys: the RSA public key and the signing salt.
 */
public class SAASInfo {
    public String publicKey;
    public String netSalt;
}
