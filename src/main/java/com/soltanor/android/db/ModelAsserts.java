/*
 * JUnit helpers for tests that check what BaseModel.validate returned: either the number of
 * errors, or that an error for a named field exists with the expected resource ids and number of
 * format arguments.
 */
package com.soltanor.android.db;

import java.util.List;

import junit.framework.Assert;

public final class ModelAsserts {

    public static void assertModelValidationErrorCount(List<BaseModel.ModelValidationError> errors, int count) {
        // Same check as the next method; this one puts both counts into the failure message
        // itself.
        Assert.assertTrue("Invalid error count expected " + count + " but got " + errors.size(), count == errors.size());
    }

    public static void assertModelValidationErrorCountMatch(List<BaseModel.ModelValidationError> errors, int count) {
        Assert.assertEquals("Invalid error count", count, errors.size());
    }

    public static void assertModelValidationError(List<BaseModel.ModelValidationError> errors,
                                                  String errorField,
                                                  int resIdMessage, int resIdDescription,
                                                  String... descriptionFormatArgs) {
        Assert.assertNotNull("Model validation errors should not be null", errors);

        // Only the first error whose field matches is checked, and later errors for the same field
        // are ignored.
        for (BaseModel.ModelValidationError modelValidationError : errors) {
            Assert.assertNotNull(modelValidationError.toString());

            // The count check on format args runs only against the matching error.
            if (errorField.equals(modelValidationError.field)) {
                // We found expect error. Now we are going to verify error is valid

                if (descriptionFormatArgs != null) {
                    // A call with no varargs passes an empty array, not null, so it demands zero
                    // format args on the error; only an explicit null skips this check.
                    Assert.assertEquals("Invalid number of format args",
                            descriptionFormatArgs.length,
                            modelValidationError.descriptionFormatArgs.length);
                }

                Assert.assertEquals("Error has empty description", resIdMessage, modelValidationError.resIdMessage);
                Assert.assertEquals("Error has empty message", resIdDescription, modelValidationError.resIdDescription);

                return;
            }
        }

        // Reached when no error names errorField, including when the list is empty.
        Assert.fail("Could not found expected validation error: " + errorField + " errors are: " + errors);
    }

}
