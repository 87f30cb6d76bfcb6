/*
 * Fixed DRM failure kinds, each tied to a numeric code that Value returns.
 */
package sdk.error;

public enum DrmErrorCode {

	DRM_FILE_IS_NULL(501),
	DRM_NOT_PCM_FILE(502),
	DRM_VERSION_NUMBER_WRONG(503),
	DRM_SOURCE_FILE_IS_NULL(504),
	DRM_LOAD_DATA_FAIL(505);
	
	private int code;
	DrmErrorCode(int code) {
		this.code = code;
	}
	
	public int Value() {
		return code;
	}
}
