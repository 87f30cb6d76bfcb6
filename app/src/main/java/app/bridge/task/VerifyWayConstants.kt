/*
 * Three distinct codes, 1 to 3, one for each two-step verification way.
 */
package app.bridge.task

const val WAY_TWO_STEP_BY_PHONE_CODE = 1;
const val WAY_TWO_STEP_BY_PASSWORD = 2;
const val WAY_TWO_STEP_BY_OTHER = 3;
