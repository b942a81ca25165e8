/*
 * Checked exception for an error reported by the subscription backend, carrying its type and code
 * as enums parsed case-insensitively from the response strings. A null or unknown string leaves
 * the matching field null.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.aps.domain;

public class ApsException extends Exception {
	private Code mCode;
	private Type mType;

	public ApsException(final String type,
			final String code,
			final String message) {
		super(message);
		mType = Type.getType(type);
		mCode = Code.getCode(code);
	}

	public ApsException(final String type,
			final String code) {
		super();
		mType = Type.getType(type);
		mCode = Code.getCode(code);
	}

	/**
	 * Returns the full toString form, so logs show type and code alongside the server message.
	 */
	@Override
	public String getMessage() {
		return toString();
	}

	@Override
	public String toString() {
		// super.getMessage() is needed because this class's getMessage() calls toString(); calling
		// it here would recurse without end.
		return "ApsException{" +
				"type=" + mType +
				", code=" + mCode +
				", message=" + super.getMessage() +
				"} ";
	}

	public Code getCode() {
		return mCode;
	}

	public Type getType() {
		return mType;
	}

	/**
	 * Also false when the code string was missing or unknown, since mCode is then null.
	 */
	public boolean isDefaultError() {
		return getCode() == Code.DEFAULT_ERROR;
	}

	public enum Type {
		PERMANENT("PERMANENT"), REQUEST("REQUEST");

		private String stringType;

		Type(final String stringType) {
			this.stringType = stringType;
		}

		/**
		 * Linear scan over the constants: "request" gives REQUEST, while "timeout" or null gives
		 * null rather than throwing as valueOf would.
		 */
		public static Type getType(final String stringType) {
			Type type = null;
			if (stringType != null) {
				for (Type value : values()) {
					if (value.stringType.equalsIgnoreCase(stringType)) {
						type = value;
						break;
					}
				}
			}
			return type;
		}
	}

	public enum Code {
		MISSING_PARAM("MISSING_PARAM"),
		DEFAULT_ERROR("DEFAULT_ERROR"),
		DEPRECATED_FOR_VERSION("DEPRECATED_FOR_VERSION"),
		SUBSCRIPTION_NOT_FOUND("SUBSCRIPTION_NOT_FOUND"),
		CUSTOMER_NOT_FOUND("CUSTOMER_NOT_FOUND"),
		UNVERIFIED_RECEIPT("UNVERIFIED_RECEIPT"),
		NO_RECEIPTS("NO_RECEIPTS");

		private String stringCode;

		Code(final String stringCode) {
			this.stringCode = stringCode;
		}

		/**
		 * Same lookup as Type.getType: "no_receipts" gives NO_RECEIPTS, and anything unmatched
		 * gives null.
		 */
		public static Code getCode(final String stringCode) {
			Code code = null;
			if (stringCode != null) {
				for (Code value : values()) {
					if (value.stringCode.equalsIgnoreCase(stringCode)) {
						code = value;
						break;
					}
				}
			}
			return code;
		}

	}
}
