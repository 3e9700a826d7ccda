// Writes the packaging report that ReportBuilder hands on, one argument per report line.
// Each line's cells are split on "~"; a line whose second cell is "B" is a blue heading row.
// The report is an HTML table in the .xls file that ReportBuilder's FILE_DIR and
// FILE_NAME_ITEMS name, so a spreadsheet opens it with the blue rows kept.
var FILE_DIR = ".\\files\\rptfiles\\";
var FILE_NAME_ITEMS = "tempRpt.xls";

function escapeHtml(text) {
    return text.replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
}

var fso = new ActiveXObject("Scripting.FileSystemObject");
if (!fso.FolderExists(FILE_DIR)) {
    fso.CreateFolder(FILE_DIR);
}
var file = fso.CreateTextFile(FILE_DIR + FILE_NAME_ITEMS, true);
file.WriteLine("<html><body><table border=\"1\">");
for (var i = 0; i < WScript.Arguments.length; i++) {
    var cells = WScript.Arguments.Item(i).split("~");
    var blue = cells.length > 1 && cells[1] == "B";
    var row = blue ? "<tr style=\"color:white;background-color:blue\">" : "<tr>";
    for (var c = 0; c < cells.length; c++) {
        // the marker cell is shown empty
        row += "<td>" + (blue && c == 1 ? "" : escapeHtml(cells[c])) + "</td>";
    }
    file.WriteLine(row + "</tr>");
}
file.WriteLine("</table></body></html>");
file.Close();
