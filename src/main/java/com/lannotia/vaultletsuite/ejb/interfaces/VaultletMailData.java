/*
 * Holds the fields of one mail as a mutable JavaBean: a public no-argument constructor plus a
 * getter and setter per private field, with no logic, validation or copying. Numbers start at 0,
 * booleans at false, and strings and arrays at null until set.
 */
package com.lannotia.vaultletsuite.ejb.interfaces;

import java.io.Serializable;

/**
 * The data of a mail, as queued for delivery (a JavaBean, written with XMLEncoder).
 */
public final class VaultletMailData implements Serializable {

	/**
	 * version is a plain int. Nothing in this class reads it or changes behaviour by its value.
	 */
	private int version;
	/**
	 * The Millis fields are independent longs, and nothing here checks their sign or their order
	 * relative to each other.
	 */
	private long creationMillis;
	private long lastAccessMillis;
	private long modificationMillis;
	private long expirationMillis;
	private long selfDestructMillis;
	/**
	 * statusId and typeId are raw ints, and no setter restricts their range.
	 */
	private int statusId;
	private int typeId;
	/**
	 * maxViews accepts zero and negative values, which this class stores without interpreting.
	 */
	private int maxViews;
	/**
	 * These id fields are stored as given, with no check that they refer to anything.
	 */
	private long refersToId;
	private long originId;
	private long destinationId;
	private long senderId;
	private long recipientId;
	/**
	 * recipient is a single string kept apart from the tos, ccs and bccs arrays; no code here
	 * keeps it consistent with them.
	 */
	private String recipient;
	/**
	 * Each address array has a separate names array, and nothing ties their lengths, so any
	 * pairing by index depends on whoever fills them.
	 */
	private String[] froms;
	private String[] fromNames;
	private String[] tos;
	private String[] toNames;
	private String[] ccs;
	private String[] ccNames;
	private String[] bccs;
	private String[] bccNames;
	private String[] replyTos;
	private String[] replyToNames;
	/**
	 * systemRecipients is separate from all the address and name arrays above.
	 */
	private String[] systemRecipients;
	private String subject;
	private String contentType;
	/**
	 * Nothing checks that content agrees with contentType. Setting encrypted does not change how
	 * content is stored.
	 */
	private String content;
	private boolean encrypted;
	private boolean scopeControl;
	private boolean receiptRequested;
	/**
	 * Key pair ids, version ids and signature strings are set independently, and nothing checks
	 * that they belong together.
	 */
	private long signingKeyPairId;
	private long encryptingKeyPairId;
	private int signatureVersionId;
	private int encryptionVersionId;
	private String signingKeySignature;
	private String encryptingKeySignature;

	/**
	 * Bean tools that build objects by reflection, such as XMLDecoder, need this public
	 * no-argument constructor.
	 */
	public VaultletMailData() {
		// empty bean
	}

	public int getVersion() { return this.version; }
	public void setVersion(int version) { this.version = version; }

	public long getCreationMillis() { return this.creationMillis; }
	public void setCreationMillis(long creationMillis) { this.creationMillis = creationMillis; }

	public long getLastAccessMillis() { return this.lastAccessMillis; }
	public void setLastAccessMillis(long lastAccessMillis) { this.lastAccessMillis = lastAccessMillis; }

	public long getModificationMillis() { return this.modificationMillis; }
	public void setModificationMillis(long modificationMillis) { this.modificationMillis = modificationMillis; }

	public long getExpirationMillis() { return this.expirationMillis; }
	public void setExpirationMillis(long expirationMillis) { this.expirationMillis = expirationMillis; }

	public long getSelfDestructMillis() { return this.selfDestructMillis; }
	public void setSelfDestructMillis(long selfDestructMillis) { this.selfDestructMillis = selfDestructMillis; }

	public int getStatusId() { return this.statusId; }
	public void setStatusId(int statusId) { this.statusId = statusId; }

	public int getTypeId() { return this.typeId; }
	public void setTypeId(int typeId) { this.typeId = typeId; }

	public int getMaxViews() { return this.maxViews; }
	public void setMaxViews(int maxViews) { this.maxViews = maxViews; }

	public long getRefersToId() { return this.refersToId; }
	public void setRefersToId(long refersToId) { this.refersToId = refersToId; }

	public long getOriginId() { return this.originId; }
	public void setOriginId(long originId) { this.originId = originId; }

	public long getDestinationId() { return this.destinationId; }
	public void setDestinationId(long destinationId) { this.destinationId = destinationId; }

	public long getSenderId() { return this.senderId; }
	public void setSenderId(long senderId) { this.senderId = senderId; }

	public long getRecipientId() { return this.recipientId; }
	public void setRecipientId(long recipientId) { this.recipientId = recipientId; }

	public String getRecipient() { return this.recipient; }
	public void setRecipient(String recipient) { this.recipient = recipient; }

	public String[] getFroms() { return this.froms; }
	/**
	 * The array reference is stored as given, not copied. Later changes made through the caller's
	 * array, or through what the getter returned, show in this bean; the same holds for every
	 * array property.
	 */
	public void setFroms(String[] froms) { this.froms = froms; }

	public String[] getFromNames() { return this.fromNames; }
	public void setFromNames(String[] fromNames) { this.fromNames = fromNames; }

	public String[] getTos() { return this.tos; }
	public void setTos(String[] tos) { this.tos = tos; }

	public String[] getToNames() { return this.toNames; }
	public void setToNames(String[] toNames) { this.toNames = toNames; }

	public String[] getCcs() { return this.ccs; }
	public void setCcs(String[] ccs) { this.ccs = ccs; }

	public String[] getCcNames() { return this.ccNames; }
	public void setCcNames(String[] ccNames) { this.ccNames = ccNames; }

	public String[] getBccs() { return this.bccs; }
	public void setBccs(String[] bccs) { this.bccs = bccs; }

	public String[] getBccNames() { return this.bccNames; }
	public void setBccNames(String[] bccNames) { this.bccNames = bccNames; }

	public String[] getReplyTos() { return this.replyTos; }
	public void setReplyTos(String[] replyTos) { this.replyTos = replyTos; }

	public String[] getReplyToNames() { return this.replyToNames; }
	public void setReplyToNames(String[] replyToNames) { this.replyToNames = replyToNames; }

	public String[] getSystemRecipients() { return this.systemRecipients; }
	public void setSystemRecipients(String[] systemRecipients) { this.systemRecipients = systemRecipients; }

	public String getSubject() { return this.subject; }
	public void setSubject(String subject) { this.subject = subject; }

	public String getContentType() { return this.contentType; }
	public void setContentType(String contentType) { this.contentType = contentType; }

	public String getContent() { return this.content; }
	public void setContent(String content) { this.content = content; }

	/**
	 * Boolean properties use the is prefix, which JavaBeans introspection accepts for boolean
	 * getters.
	 */
	public boolean isEncrypted() { return this.encrypted; }
	public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }

	public boolean isScopeControl() { return this.scopeControl; }
	public void setScopeControl(boolean scopeControl) { this.scopeControl = scopeControl; }

	public boolean isReceiptRequested() { return this.receiptRequested; }
	public void setReceiptRequested(boolean receiptRequested) { this.receiptRequested = receiptRequested; }

	public long getSigningKeyPairId() { return this.signingKeyPairId; }
	public void setSigningKeyPairId(long signingKeyPairId) { this.signingKeyPairId = signingKeyPairId; }

	public long getEncryptingKeyPairId() { return this.encryptingKeyPairId; }
	public void setEncryptingKeyPairId(long encryptingKeyPairId) { this.encryptingKeyPairId = encryptingKeyPairId; }

	public int getSignatureVersionId() { return this.signatureVersionId; }
	public void setSignatureVersionId(int signatureVersionId) { this.signatureVersionId = signatureVersionId; }

	public int getEncryptionVersionId() { return this.encryptionVersionId; }
	public void setEncryptionVersionId(int encryptionVersionId) { this.encryptionVersionId = encryptionVersionId; }

	/**
	 * The signature is held as text, and its format is not checked.
	 */
	public String getSigningKeySignature() { return this.signingKeySignature; }
	public void setSigningKeySignature(String signingKeySignature) { this.signingKeySignature = signingKeySignature; }

	public String getEncryptingKeySignature() { return this.encryptingKeySignature; }
	public void setEncryptingKeySignature(String encryptingKeySignature) { this.encryptingKeySignature = encryptingKeySignature; }

}
