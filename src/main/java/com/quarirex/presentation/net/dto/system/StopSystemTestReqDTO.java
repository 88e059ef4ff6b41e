/*
 * Gson writes the list of test sequences plus one installation number and passcard shared by all
 * of them, so one request ends several tests at the same installation.
 */
package com.quarirex.presentation.net.dto.system;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body for ending system tests, one TestSequence per test.
 */
public class StopSystemTestReqDTO
{
    /**
     * Null until assigned; holds one entry per test to end.
     */
    @SerializedName("TestSequenceList")
    public ArrayList<TestSequence> testSequenceList;
    @SerializedName("InstallationNumber")
    public String installationNumber;
    @SerializedName("Passcard")
    public String passcard;

    /**
     * Identifies one running test.
     */
    public static class TestSequence
    {
        @SerializedName("CentralStationNumber")
        public String centralStationNumber;
        @SerializedName("TestSequenceNumber")
        public String testSequenceNumber;
    }
}
