package com.selrovel.blappsta.adapters.utils;

import com.selrovel.blappsta_backend_sdk.data.models.Operation;

/** A row of OperationsAdapter: the header, a section header or an operation. */
public class OperationsAdapterItem {
    /**
     * With neither header flag set, the row is an operation row and reads operation.
     */
    public boolean isHeader;
    public boolean isSectionHeader;
    public String headerText;
    public String sectionTitle;
    public Operation operation;
    public boolean isChecked;
}
