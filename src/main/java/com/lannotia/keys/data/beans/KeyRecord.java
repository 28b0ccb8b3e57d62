package com.lannotia.keys.data.beans;

import java.io.Serializable;

/**
 * Description of an asymmetric cipher key pair.
 */
public final class KeyRecord implements Serializable
{
	/** Whether an explicit setId(long) has been called. */
	private boolean idAssigned = false;

	/** Unique identifier for the key pair. */
	private long id;

	/** Unique identifier for the owner user. */
	private long userId;

	/** The key version. This one is particular to this implementation. */
	private int keyVersion;

	/** ASCII string representing the public key. The exact format is implementation-dependent. */
	private String publicKey;

	/** Hash value of the public key. */
	private String publicKeyFingerprint;

	/** ASCII string representing the private key. The exact format is implementation-dependent. */
	private String privateKey;

	/** Hash value of the private key -if any-. */
	private String privateKeyFingerprint;

	/** Issue date of the key pair. */
	private long issueDate;

	/** Expiration date of the key pair. */
	private long expirationDate;

	/** How many bytes have been subject to a cryptographic operation with this key pair. */
	private long bytesEncrypted;

	/** Boolean indicator of the validity of the key -i.e may be used for legitimate operations-. */
	private boolean valid;

	/**
	 * Only setId writes the stamp, so it holds 0 until an id is assigned. It takes no part in
	 * equals, hashCode or toString.
	 */
	private Stamp stamp = new Stamp();

	public final long getId() { return this.id; }

	public final void setId(final long id)
	{
		this.id = id;
		// Without this flag, equals finds the record unequal to every record but itself, even one
		// with identical fields.
		this.idAssigned = true;
		this.stamp.setValue(id);
	}

	public final long getUserId() { return this.userId; }

	public final void setUserId(final long userId)
	{
		this.userId = userId;
	}

	public final int getKeyVersion() { return this.keyVersion; }

	public final void setKeyVersion(final int keyVersion)
	{
		this.keyVersion = keyVersion;
	}

	public final String getPublicKey() { return this.publicKey; }

	public final void setPublicKey(final String publicKey)
	{
		this.publicKey = publicKey;
	}

	public final void setPublicKeyFingerprint(final String publicKeyFingerprint)
	{
		this.publicKeyFingerprint = publicKeyFingerprint;
	}

	public final void setPrivateKey(final String privateKey)
	{
		this.privateKey = privateKey;
	}

	public final void setPrivateKeyFingerprint(final String privateKeyFingerprint)
	{
		this.privateKeyFingerprint = privateKeyFingerprint;
	}

	public final void setIssueDate(final long issueDate)
	{
		this.issueDate = issueDate;
	}

	public final void setExpirationDate(final long expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public final void setBytesEncrypted(final long bytesEncrypted)
	{
		this.bytesEncrypted = bytesEncrypted;
	}

	public final void setValid(final boolean valid)
	{
		this.valid = valid;
	}

	@Override
	public final String toString()
	{
		// Prints every field, the private key included. The revocation entries are not fields of
		// this class and always print as 0 or null, matching the constant factors in hashCode.
		StringBuffer text =
			new StringBuffer("{");

			text.
				append("id").append('=').append(this.id).append(' ').
				append("userId").append('=').append(this.userId).append(' ').
				append("keyVersion").append('=').append(this.keyVersion).append(' ').
				append("publicKey").append('=').append(this.publicKey).append(' ').
				append("publicKeyFingerprint").append('=').append(this.publicKeyFingerprint).append(' ').
				append("privateKey").append('=').append(this.privateKey).append(' ').
				append("privateKeyFingerprint").append('=').append(this.privateKeyFingerprint).append(' ').
				append("issueDate").append('=').append(this.issueDate).append(' ').
				append("expirationDate").append('=').append(this.expirationDate).append(' ').
				append("revocationDate").append('=').append(0L).append(' ').
				append("reasonForRevocation").append('=').append(0).append(' ').
				append("revokedBy").append('=').append(0).append(' ').
				append("revocationText").append('=').append((String)null).append(' ').
				append("revokedPrivateKeyPassphraseHint").append('=').append((String)null).append(' ').
				append("bytesEncrypted").append('=').append(this.bytesEncrypted).append(' ').
				append("valid").append('=').append(this.valid);

		text.append('}');

		return text.toString();
	}

	////////////////////////
	//// Simple methods ////
	////////////////////////

	private boolean isIdAssigned() { return this.idAssigned; }

	/**
	 * Compares two KeyRecord objects for equality. For efficiency, first the id fields are compared on the assumption that most of the time two objects
	 * that have different ids will also differ in other fields. Both objects must have had their id assigned to be found equal.
	 * @param obj The other instance of KeyRecord to compare this with.
	 * @return true if all fields of both objects are the same, including field id.
	 */
	@Override
	public final boolean equals(final Object obj)
	{
		// The same instance is equal even when no id was ever assigned.
		if (this == obj)	return true;

		if ((obj instanceof KeyRecord) == false)	return false;

		KeyRecord that = (KeyRecord)obj;

		// Records equal here also agree on the id and on every field that hashCode reads, so their
		// hash codes always match. The stamp and the assigned flag are not compared.
		return
			this.isIdAssigned() &&
			that.isIdAssigned() &&
			(this.id == that.id) &&
			this.equalsBut(that);
	}

	/**
	 * Compares two KeyRecord objects for equality. The id fields are not compared so it is possible that two objects with different ids are found equal
	 * as long as all other fields have the same value.
	 * @param obj The other instance of KeyRecord to compare this with.
	 * @return true if all fields but id are the same.
	 */
	private boolean equalsBut(final Object obj)
	{
		if (this == obj)	return true;

		if ((obj instanceof KeyRecord) == false)	return false;

		KeyRecord that = (KeyRecord)obj;

		// Strings are compared null-safely: two nulls match, while null against non-null does not.
		return
			(this.userId == that.userId) &&
			(this.keyVersion == that.keyVersion) &&
			((this.publicKey == null) ? (that.publicKey == null) : this.publicKey.equals(that.publicKey)) &&
			((this.publicKeyFingerprint == null) ? (that.publicKeyFingerprint == null) : this.publicKeyFingerprint.equals(that.publicKeyFingerprint)) &&
			((this.privateKey == null) ? (that.privateKey == null) : this.privateKey.equals(that.privateKey)) &&
			((this.privateKeyFingerprint == null) ? (that.privateKeyFingerprint == null) : this.privateKeyFingerprint.equals(that.privateKeyFingerprint)) &&
			(this.issueDate == that.issueDate) &&
			(this.expirationDate == that.expirationDate) &&
			(this.bytesEncrypted == that.bytesEncrypted) &&
			(this.valid == that.valid);
	}

	/**
	 * Computes and returns a hash code for this object, including the id field.
	 * @return The hash code value.
	 */
	@Override
	public final int hashCode()
	{
		// Start value 629 is 17 * 37. Each long is folded as (int)(x ^ (x >>> 32)); for example id
		// 0x1_00000005 folds to 1 ^ 5 = 4.
		int prime = 37;
		// Terms follow the toString field order, and int overflow wraps silently. Each revocation
		// line multiplies by prime with nothing added, exactly as a 0 term would, so the five
		// together scale the running value by 37^5.
		return ((((((((((629 +(int)(this.id^(this.id>>>32))) *
			prime +(int)(this.userId^(this.userId>>>32))) *
			prime + this.keyVersion) *
			prime + ((this.publicKey != null) ? this.publicKey.hashCode() : 0)) *
			prime + ((this.publicKeyFingerprint != null) ? this.publicKeyFingerprint.hashCode() : 0)) *
			prime + ((this.privateKey != null) ? this.privateKey.hashCode() : 0)) *
			prime + ((this.privateKeyFingerprint != null) ? this.privateKeyFingerprint.hashCode() : 0)) *
			prime + (int)(this.issueDate^(this.issueDate>>>32))) *
			prime + (int)(this.expirationDate^(this.expirationDate>>>32))) *
			prime * // revocationDate
			prime * // reasonForRevocation
			prime * // revokedBy
			prime * // revocationText
			prime * // revokedPrivateKeyPassphraseHint
			prime +(int)(this.bytesEncrypted^(this.bytesEncrypted>>>32))) *
			prime + (!this.valid ? 0 : 1);
	}
}
