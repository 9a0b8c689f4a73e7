package com.network.http.client;

/**
 * The client the lottery screens use for their GET requests.
 */
public class LotteryRequest extends a_2 {
}
