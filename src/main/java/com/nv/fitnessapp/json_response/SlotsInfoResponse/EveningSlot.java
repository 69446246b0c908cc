package com.nv.fitnessapp.json_response.SlotsInfoResponse;

/**
 * An evening slot carries the same keys as a morning slot (id, time, is_booked, is_available).
 */
public class EveningSlot extends MorningSlot {
}
