/*
 * Reports an attestation failure to ErrorReporting under the fixed label "AttestationTokenSignal",
 * using the report context and options of the signal's ReportingConfig.
 */
package app.core;

public final class AttestationErrorHandler implements FailureCallback {

    public final AttestationSignal signal;

    public AttestationErrorHandler(AttestationSignal signal) {
        this.signal = signal;
    }

    @Override
    public final Object onAttestationFailure(Object obj) {
        AttestationSignal signal = this.signal;
        // The failure value must be an Exception; any other type fails this cast.
        Exception exception = (Exception) obj;
        ReportingConfig config = signal.config;
        ErrorReporting.forContext(config.reportContext, config.reportOptions).report(exception, "AttestationTokenSignal");
        return null;
    }
}
