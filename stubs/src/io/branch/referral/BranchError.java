// Stand-in for the Branch SDK's session error; the stand-in's sessions never fail.
package io.branch.referral;

public class BranchError {
}
