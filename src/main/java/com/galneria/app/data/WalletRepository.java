/*
 * Declares the wallet operations: reading wallet information, paging bills and tickets, binding an
 * account, creating a cash request, listing charge rules, creating and confirming a charge, and
 * buying a status with a charge type. Each call returns an RxJava Observable.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.response.BillResponse;
import com.galneria.app.data.remote.response.ChargeResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.RuleResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.TicketResponse;
import com.galneria.app.data.remote.response.WalletResponse;

import java.util.List;

import rx.Observable;

public interface WalletRepository {

    Observable<WalletResponse> getWalletInformation();

    /**
     * next and count select the page; each emission wraps the page's bills in a NextResponse.
     */
    Observable<NextResponse<List<BillResponse>>> getBills(String next, int count);

    Observable<SuccessResponse> bindAccount(String account, String number);

    Observable<SuccessResponse> createCash(int balance, String code);

    Observable<List<RuleResponse>> getChargeRules();

    Observable<ChargeResponse> createCharge(String chargeType, String ruleId);

    /**
     * Reports a charge's outcome as a boolean, together with its id and pay type.
     */
    Observable<SuccessResponse> confirmCharge(String chargeId, String payType, boolean isSuccess);

    /**
     * The paging position here is passed as cursor rather than next.
     */
    Observable<NextResponse<List<TicketResponse>>> getTickets(String cursor, int count);

    Observable<String> getTicketNotice();

    Observable<TicketResponse> getTicketUseInfo(int id);

    Observable<StatusResponse> buyStatus(String chargeType, String statusId);
}
