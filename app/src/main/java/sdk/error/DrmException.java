/*
 * Exception holding a DrmErrorCode, a detail text and a message joined from trailing string
 * arguments; getIntErrorCode turns the code into its number.
 */
package sdk.error;

public class DrmException extends Exception {
	private DrmErrorCode errorCode;
	private String message;
	private String detailMessage;

	public DrmException(DrmErrorCode errorCode, String detailMessage,
			String... params) {
		this.errorCode = errorCode;
		if (detailMessage != null) {
			this.detailMessage = detailMessage;
		}
		// With no params, message stays null and getMessage returns null; params "x","y" give "x y
		// ", with a trailing space.
		if (params != null && params.length > 0) {
			StringBuffer buff = new StringBuffer();
			for (String s : params) {
				buff.append(s).append(" ");
			}
			this.message = buff.toString();
		}
	}

	/**
	 * @return the detailMessage
	 */
	public String getDetailMessage() {
		return detailMessage;
	}

	/**
	 * @return the errorCode
	 */
	public DrmErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * A null code yields -1 instead of throwing.
	 */
	public int getIntErrorCode() {
		if (errorCode != null) {
			return errorCode.Value();
		} else {
			return -1;
		}
	}

	/**
	 * @return the message
	 */
	@Override
	public String getMessage() {
		return message;
	}

}
