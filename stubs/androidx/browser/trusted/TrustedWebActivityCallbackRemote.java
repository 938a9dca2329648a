// Stands in for androidx.browser's TrustedWebActivityCallbackRemote (androidx.browser is not
// served). Plain: a handle passed along, with no members called.
package androidx.browser.trusted;

public final class TrustedWebActivityCallbackRemote {}
