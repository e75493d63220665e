/*
 * Drives the tax calculator screens under Robolectric and checks the amounts they print. Each flow
 * starts an input activity, types into its fields and clicks its button, then opens the result
 * activity from the intent that click started and reads its text views. The salary test also
 * round-trips three picker screens by handing their results back to the salary screen with
 * receiveResult. Other tests open result screens directly from hand-built extras to probe bracket
 * edges and clamping, or read the toast an input screen shows when it refuses an amount. Every
 * helper runs the main looper after acting, so checks see the work the screens posted.
 */
package com.ixleno.cnoavm.gjikhktt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SalaryInput
import com.xlftuk.yfnnteacr.pnqzrk.MSYTDJFDGL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaxTest {

    /**
     * Advances the main looper's clock by 1100 ms and runs every task due by then, so work a
     * screen posts with a delay of up to that long has happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /**
     * setup() carries the activity through create, start and resume; passing a started intent here
     * is how a result screen receives the extras its input screen packed.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    /**
     * Returns the intent the click queued on this activity's shadow, or null when nothing was
     * started; emptyAndZeroAmountsAreRefused relies on that null to prove a refusal.
     */
    private fun Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /** Types the amounts on an input screen, taps its button and opens the result screen it asks for. */
    private fun <T : Activity> calc(input: Class<out Activity>, result: Class<T>, button: Int, vararg typed: Pair<Int, String>): T {
        val screen = start(input)
        typed.forEach { screen.type(it.first, it.second) }
        val next = screen.click(button)!!
        // Fails at once if the button routes to another screen, rather than later on a view id
        // that screen lacks.
        assertEquals(result.name, next.component!!.className)
        return start(result, next)
    }

    private fun Activity.rows(vararg ids: Int) = ids.map { text(it) }

    @Test
    fun taxTabOpensTheEightCalculators() {
        // TaxFragment runs in a bare FragmentActivity, so the activities it starts are queued on
        // the host's shadow, where host.click reads them.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TaxFragment()).commitNow()
        assertEquals("个税查询", host.text(R.id.tv_title))
        // The icons are clicked in this order and the target classes are compared in the same
        // order after stripping the package, e.g. a component ending in .MSYTDJFDHY yields
        // MSYTDJFDHY.
        val opened = listOf(R.id.iv_tax_query_shxz, R.id.iv_tax_query_nzj, R.id.iv_tax_query_ldbc, R.id.iv_tax_query_gtshjy,
            R.id.iv_tax_query_bcsd, R.id.iv_tax_query_cwzl, R.id.iv_tax_query_lxgxfh, R.id.iv_tax_query_orsr)
            .map { host.click(it)!!.component!!.shortClassName.substringAfterLast('.') }
        assertEquals(listOf("MSYTDJFDHY", "MSYTDJFDHZ", "MSYTDJFDHU", "MSYTDJFDHN", "MSYTDJFDHL", "MSYTDJFDHJ", "MSYTDJFDHP", "MSYTDJFDHS"), opened)
    }

    @Test
    fun salaryWithSpecialItemsCityAndRates() {
        val salary = start(MSYTDJFDHY::class.java)
        salary.type(R.id.et_salary, "20000")

        // Keeping the intent of the request lets receiveResult below match the picker's result to
        // it.
        val itemsAsk = salary.click(R.id.tv_select_item)!!
        val items = start(MSYTDJFDHX::class.java, itemsAsk)
        val list = items.findViewById<RecyclerView>(R.id.rcv_special_item)
        listOf(0, 4).forEach { list.getChildAt(it).performClick(); idle() } // 子女教育 1000, 住房租金 1500
        items.click(R.id.iv_back)
        // Robolectric does not deliver a finished activity's result on its own, so the picker's
        // result code and intent are handed over here; 1000 + 1500 gives the 2500 shown.
        shadowOf(salary).receiveResult(itemsAsk, shadowOf(items).resultCode, shadowOf(items).resultIntent)
        assertEquals("2项(2500元)", salary.text(R.id.tv_select_result))

        val cityAsk = salary.click(R.id.tv_select_location)!!
        val cities = start(MSYTDJFDHW::class.java, cityAsk)
        cities.findViewById<MSYTDJFDGL>(R.id.listview).performItemClick(null, 1, 0) // below the header: aa北京
        shadowOf(salary).receiveResult(cityAsk, shadowOf(cities).resultCode, shadowOf(cities).resultIntent)
        assertEquals("北京", salary.text(R.id.tv_select_location))

        val ratesAsk = salary.click(R.id.rl_pay_item)!!
        val rates = start(MSYTDJFDHG::class.java, ratesAsk)
        // The rates screen opens with 12.0 in this field; typing 10 gives the 20.5 % personal
        // share traced below.
        assertEquals("12.0", rates.text(R.id.et_personal_provident_fund))
        rates.type(R.id.et_personal_provident_fund, "10")
        rates.click(R.id.tv_shxz_jnxm_ok)
        shadowOf(salary).receiveResult(ratesAsk, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)

        // personal 8 + 2 + 0.5 + 10 = 20.5 % → 4100; taxable 20000 − 4100 − 5000 − 2500 = 8400 → 10 % − 210
        val result = start(MSYTDJFDHI::class.java, salary.click(R.id.bt_start_1))
        // Take-home 15270 is 20000 − 4100 insurance − 630 tax; the 2500 of special items lowers
        // the tax but is not taken from pay.
        assertEquals(listOf("20000.00", "4100.00", "2500.00", "630.00", "15270.00"), result.rows(R.id.tv_shxz_salary,
            R.id.tv_shxz_insurance, R.id.tv_shxz_special, R.id.tv_shxz_tax, R.id.tv_shxz_hand_salary))
    }

    /**
     * The bonus spread over 12 months is 5000 a month, in the 10 % bracket: 60000 × 10 % − 210 =
     * 5790, leaving 54210.
     */
    @Test
    fun yearEndBonus() = assertEquals(listOf("60000.00", "5790.00", "54210.00"),
        calc(MSYTDJFDHZ::class.java, MSYTDJFDHH::class.java, R.id.bt_start_2, R.id.et_awards to "60000")
            .rows(R.id.tv_preTaxIncome, R.id.tv_incomeTax, R.id.tv_hand_salary))

    /**
     * The expected tax equals (3000 − 800) × 20 % = 440.
     */
    @Test
    fun labour() = assertEquals(listOf("3000.00", "440.00", "2560.00"),
        calc(MSYTDJFDHU::class.java, MSYTDJFDHV::class.java, R.id.bt_ldbc_start, R.id.et_ldbc_awards to "3000")
            .rows(R.id.tv_ldbc_preTaxIncome, R.id.tv_ldbc_incomeTax, R.id.tv_ldbc_hand_salary))

    /**
     * Income 80000 less 30000 of costs leaves 50000, and the expected tax equals 50000 × 10 % −
     * 1500 = 3500.
     */
    @Test
    fun business() = assertEquals(listOf("80000.00", "3500.00", "76500.00"),
        calc(MSYTDJFDHN::class.java, MSYTDJFDHO::class.java, R.id.bt_ldbc_start, R.id.et_gtshjy_awards to "80000", R.id.et_gtshjy_cost to "30000")
            .rows(R.id.tv_gtshjy_preTaxIncome, R.id.tv_gtshjy_incomeTax, R.id.tv_gtshjy_hand_salary))

    /**
     * The expected tax equals 5000 × 80 % × 70 % × 20 % = 560.
     */
    @Test
    fun manuscript() = assertEquals(listOf("5000.00", "560.00", "4440.00"),
        calc(MSYTDJFDHL::class.java, MSYTDJFDHM::class.java, R.id.bt_gcsd_start, R.id.et_gcsd_awards to "5000")
            .rows(R.id.tv_gcsd_preTaxIncome, R.id.tv_gcsd_incomeTax, R.id.tv_gcsd_hand_salary))

    @Test
    fun leasing() = assertEquals(listOf("3000.00", "308.00", "2692.00"),
        calc(MSYTDJFDHJ::class.java, MSYTDJFDHK::class.java, R.id.bt_cwzl_start, R.id.et_cwzl_awards to "3000")
            .rows(R.id.tv_cwzl_preTaxIncome, R.id.tv_cwzl_incomeTax, R.id.tv_cwzl_hand_salary))

    /**
     * The expected values match a flat 20 %: 1000 gives 200 tax and 800 kept.
     */
    @Test
    fun dividends() = assertEquals(listOf("1000.00", "200.00", "800.00"),
        calc(MSYTDJFDHP::class.java, MSYTDJFDHQ::class.java, R.id.bt_gxlxfh_start, R.id.et_gxlxfh_awards to "1000")
            .rows(R.id.tv_gxlxfh_preTaxIncome, R.id.tv_gxlxfh_incomeTax, R.id.tv_gxlxfh_hand_salary))

    /**
     * The expected values match a flat 20 %: 5000 gives 1000 tax and 4000 kept.
     */
    @Test
    fun occasional() = assertEquals(listOf("5000.00", "1000.00", "4000.00"),
        calc(MSYTDJFDHS::class.java, MSYTDJFDHT::class.java, R.id.bt_orsd_start, R.id.et_orsd_awards to "5000")
            .rows(R.id.tv_orsr_preTaxIncome, R.id.tv_orsr_incomeTax, R.id.tv_orsr_hand_salary))

    /**
     * Opens a result screen straight from extras, skipping its input screen; monthSalary stays
     * null unless a cost is given, and only the business checks pass one.
     */
    private fun tax(cls: Class<out Activity>, id: Int, income: String, cost: String? = null) =
        start(cls, Intent().putExtra("preTaxIncome", income).putExtra("monthSalary", cost)).text(id)

    /**
     * Builds a salary input whose other amounts are "0" or empty, so the tax read back depends on
     * the salary alone.
     */
    private fun salaryTax(salary: String) = start(MSYTDJFDHI::class.java, Intent().putExtra("taxBean",
        SalaryInput("", salary, 0, "0", "", "0", "", "0", "", "0", "", "0", "", "0", ""))).text(R.id.tv_shxz_tax)

    @Test
    fun bracketsMeetAtTheirEdges() {
        // The bracket is chosen by bonus / 12 but its rate applies to the whole bonus: 36006 × 10
        // % − 210 = 3390.60 and 144006 × 20 % − 1410 = 27391.20.
        val bonus = MSYTDJFDHH::class.java
        // monthly share 3000 → 3 %; 3000.50 (was 0.00: between two brackets) and 12000 → 10 % − 210; 12000.50 → 20 % − 1410
        assertEquals(listOf("1080.00", "3390.60", "14190.00", "27391.20"),
            listOf("36000", "36006", "144000", "144006").map { tax(bonus, R.id.tv_incomeTax, it) })
        // The expected values match 800 off up to 4000 and 20 % off above it: 3200 × 20 % =
        // 640.00, and 4001 × 80 % = 3200.80 gives 640.16.
        assertEquals(listOf("640.00", "640.16"), listOf("4000", "4001").map { tax(MSYTDJFDHV::class.java, R.id.tv_ldbc_incomeTax, it) })
        // Income is raised by the 100 passed as cost, so the taxable amounts are exactly 30000 (5
        // % = 1500.00) and 30001 (10 % − 1500 = 1500.10).
        assertEquals(listOf("1500.00", "1500.10"),
            listOf("30000", "30001").map { tax(MSYTDJFDHO::class.java, R.id.tv_gtshjy_incomeTax, (it.toInt() + 100).toString(), "100") })
        // taxable 3000 → 90; 3000.50 → 300.05 − 210
        assertEquals(listOf("90.00", "90.05"), listOf("8000", "8000.50").map { salaryTax(it) })
    }

    @Test
    fun taxesClampToZero() {
        // Each amount here leaves nothing to tax after deductions, and the screen shows 0.00, not
        // a negative tax: 800 of labour, 500 of manuscript or leasing income, costs above business
        // income, and a salary one below 5000.
        assertEquals("0.00", tax(MSYTDJFDHV::class.java, R.id.tv_ldbc_incomeTax, "800"))
        assertEquals("0.00", tax(MSYTDJFDHM::class.java, R.id.tv_gcsd_incomeTax, "500"))
        assertEquals("0.00", tax(MSYTDJFDHK::class.java, R.id.tv_cwzl_incomeTax, "500"))
        assertEquals("0.00", tax(MSYTDJFDHO::class.java, R.id.tv_gtshjy_incomeTax, "1000", "2000"))
        assertEquals("0.00", salaryTax("4999"))
    }

    @Test
    fun emptyAndZeroAmountsAreRefused() {
        // Runs three refusals on one screen: the field left empty, then "0", then "."; a null from
        // click means no next screen was started, and the latest toast carries the message.
        fun check(cls: Class<out Activity>, field: Int, button: Int, empty: String, zero: String, vararg before: Pair<Int, String>) {
            val screen = start(cls)
            // Other fields are filled first so the screen's earlier checks pass and the refusal
            // comes from the field under test.
            before.forEach { screen.type(it.first, it.second) }
            assertNull(screen.click(button))
            assertEquals(empty, ShadowToast.getTextOfLatestToast())
            for (typed in listOf("0", ".")) { // a lone point is no amount either
                screen.type(field, typed)
                assertNull(screen.click(button))
                assertEquals(zero, ShadowToast.getTextOfLatestToast())
            }
        }
        check(MSYTDJFDHY::class.java, R.id.et_salary, R.id.bt_start_1, "请输入税前工资", "税前工资不能为0")
        check(MSYTDJFDHZ::class.java, R.id.et_awards, R.id.bt_start_2, "请输入年终奖", "年终奖不能为0")
        check(MSYTDJFDHU::class.java, R.id.et_ldbc_awards, R.id.bt_ldbc_start, "请输入劳动报酬", "劳动报酬不能为0！")
        // The business screen shows its prompt for both an empty and a zero amount.
        check(MSYTDJFDHN::class.java, R.id.et_gtshjy_awards, R.id.bt_ldbc_start, "请输入经营所得金额", "请输入经营所得金额")
        // Income 100 is typed first so the income check passes and the cost field is the one
        // refused.
        check(MSYTDJFDHN::class.java, R.id.et_gtshjy_cost, R.id.bt_ldbc_start, "请输入成本、费用及损失金额",
            "请输入成本、费用及损失金额", R.id.et_gtshjy_awards to "100")
        check(MSYTDJFDHL::class.java, R.id.et_gcsd_awards, R.id.bt_gcsd_start, "请输入稿酬所得金额", "稿酬所得金额不能为0")
        check(MSYTDJFDHJ::class.java, R.id.et_cwzl_awards, R.id.bt_cwzl_start, "请输入财务租赁金额", "财务租赁金额不能为0")
        check(MSYTDJFDHP::class.java, R.id.et_gxlxfh_awards, R.id.bt_gxlxfh_start, "请输入股息利息分红金额", "股息利息分红金额不能为0")
        check(MSYTDJFDHS::class.java, R.id.et_orsd_awards, R.id.bt_orsd_start, "请输入偶然所得金额", "偶然所得金额不能为0")
    }
}
